package app.graph;

/**
 * A cursor over the elements of a list.
 */
public interface ListCursor {

  /** Whether the cursor points at an element. */
  boolean ok();

  /** The element the cursor points at. */
  Object current();

  /** Returns the current element and moves to the following one. */
  Object next();
}
