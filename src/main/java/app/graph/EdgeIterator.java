package app.graph;

/**
 * A cursor over edges that can remove the current one.
 */
public interface EdgeIterator {

  /** Moves to the first edge. */
  void reset();

  /** Whether there is a current edge. */
  boolean hasNext();

  Edge edge();

  /** Removes the current edge and moves to the following one. */
  void remove();
}
