package layout.hierarchic.sequence;

/**
 * Leftover debug switch; stays <code>false</code>.
 */
final class DebugFlags {

    static boolean enabled = false;
}
