package app.graph;

/**
 * A cursor over a snapshot of elements, so removing the current element is safe.
 */
final class ArrayCursor implements NodeCursor, EdgeCursor {

  private final Object[] items;
  private int pos;

  ArrayCursor(Object[] items) {
    this.items = items;
  }

  @Override
  public boolean ok() {
    return pos < items.length;
  }

  @Override
  public Object current() {
    return ok() ? items[pos] : null;
  }

  @Override
  public Object next() {
    Object c = current();
    pos++;
    return c;
  }

  @Override
  public Node node() {
    return (Node) current();
  }

  @Override
  public Edge edge() {
    return (Edge) current();
  }

  @Override
  public int size() {
    return items.length;
  }
}
