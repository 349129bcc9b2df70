package app.layout.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

/** A min-heap of items under {@link Comparable} keys; its nodes can be removed or re-keyed. */
class Heap {
  private final PriorityQueue<HeapNode> nodes;

  private final HeapNodeFactory factory;

  @SuppressWarnings("unchecked")
  Heap(int capacity, HeapNodeFactory factory) {
    this.nodes = new PriorityQueue<>(capacity, (a, b) -> ((Comparable<Object>) a.key).compareTo(b.key));
    this.factory = factory;
  }

  HeapNode insert(Object key, Object item) {
    HeapNode n = this.factory.create(key, item);
    this.nodes.add(n);
    return n;
  }

  boolean isEmpty() {
    return this.nodes.isEmpty();
  }

  /** The node with the least key, or null when empty. */
  HeapNode min() {
    return this.nodes.peek();
  }

  void remove(HeapNode n) {
    this.nodes.remove(n);
  }

  /** Gives the node a new key, greater or less than the old one. */
  void changeKey(HeapNode n, Object key) {
    this.nodes.remove(n);
    n.key = key;
    this.nodes.add(n);
  }

  void clear() {
    this.nodes.clear();
  }

  /** The items now in the heap. */
  List items() {
    ArrayList<Object> list = new ArrayList<>(this.nodes.size());
    for (HeapNode n : this.nodes)
      list.add(n.item);
    return list;
  }
}
