package app.layout.cache;

/** Makes the heap nodes of a {@link NodeQueue}'s heap. */
class HeapNodeFactory {
  HeapNodeFactory(NodeQueue queue) {
  }

  HeapNode create(Object key, Object item) {
    return new HeapNode(key, item);
  }
}
