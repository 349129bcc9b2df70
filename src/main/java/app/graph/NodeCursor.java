package app.graph;

/**
 * A cursor over nodes.
 */
public interface NodeCursor extends ListCursor {

  Node node();

  int size();

  /** Same as {@link #ok()}. */
  default boolean valid() {
    return ok();
  }
}
