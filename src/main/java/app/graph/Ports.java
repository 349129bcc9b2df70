package app.graph;

/**
 * An edge list that edges are appended to as they are found.
 */
public class Ports extends EdgeList {

  /** Appends the edge. */
  public void addEdge(Edge e) {
    add(e);
  }

  /** Same as {@link #addEdge(Edge)}. */
  public void addReversed(Edge e) {
    add(e);
  }

  @Override
  public Edge last() {
    return (Edge) super.last();
  }

  public EdgeIterator iterator() {
    return new EdgeIterator() {
      private ListCell cell = firstCell();

      @Override
      public void reset() {
        cell = firstCell();
      }

      @Override
      public boolean hasNext() {
        return cell != null;
      }

      @Override
      public Edge edge() {
        return (Edge) cell.getValue();
      }

      @Override
      public void remove() {
        ListCell c = cell;
        cell = c.next();
        removeCell(c);
      }
    };
  }
}
