package app.table;

/**
 * An empty marker type for constructor arguments; callers pass null.
 */
final class AccessTag {

   private AccessTag() {}
}
