package app.graph;

import java.util.Iterator;

/**
 * A cursor over edges; also a {@link java.util.Iterator} whose {@code next()} returns the current
 * edge and advances.
 */
public interface EdgeCursor extends ListCursor, Iterator<Object> {

  Edge edge();

  int size();

  @Override
  Object next();

  @Override
  default boolean hasNext() {
    return ok();
  }
}
