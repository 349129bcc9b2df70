package app.graph;

import java.util.Iterator;

/**
 * A cursor over nodes; also a {@link java.util.Iterator} whose {@code next()} returns the current
 * node and advances.
 */
public interface NodeCursor extends ListCursor, Iterator<Object> {

  Node node();

  int size();

  @Override
  Object next();

  @Override
  default boolean hasNext() {
    return ok();
  }

  /** Same as {@link #ok()}. */
  default boolean valid() {
    return ok();
  }
}
