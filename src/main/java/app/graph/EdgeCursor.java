package app.graph;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends ListCursor {

  Edge edge();

  int size();
}
