package app.graph;

/**
 * A cell of a {@link NodeList}.
 */
public final class ListCell {

  Object value;
  ListCell prev, succ;

  ListCell(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  /** The following cell, or <code>null</code> at the end. */
  public ListCell next() {
    return succ;
  }

  /** The preceding cell, or <code>null</code> at the start. */
  public ListCell previous() {
    return prev;
  }
}
