package app.graph;

import java.util.Iterator;

/**
 * A cursor over the elements of a list; also a {@link java.util.Iterator} whose {@code next()}
 * returns the current element and advances.
 */
public interface ListCursor extends Iterator<Object> {

  /** Whether the cursor points at an element. */
  boolean ok();

  /** The element the cursor points at. */
  Object current();

  /** Returns the current element and moves to the following one. */
  @Override
  Object next();

  @Override
  default boolean hasNext() {
    return ok();
  }
}
