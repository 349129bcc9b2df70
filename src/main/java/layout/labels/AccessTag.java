package layout.labels;

/**
 * An access marker: callers pass null.
 */
final class AccessTag {

	private AccessTag() {}
}
