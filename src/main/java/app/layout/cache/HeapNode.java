package app.layout.cache;

/** An item in a {@link Heap} under its key. */
class HeapNode {
  public Object key;

  public Object item;

  HeapNode(Object key, Object item) {
    this.key = key;
    this.item = item;
  }
}
