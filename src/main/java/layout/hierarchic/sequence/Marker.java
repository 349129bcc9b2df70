package layout.hierarchic.sequence;

/**
 * Access marker; callers pass <code>null</code>.
 */
final class Marker {
}
