package app.layout.cache;

import java.util.ArrayList;
import java.util.List;

/** A binary min-heap of items under {@link Comparable} keys; its nodes can be removed or re-keyed. */
class Heap {
  private final ArrayList<HeapNode> nodes;

  private final HeapNodeFactory factory;

  Heap(int capacity, HeapNodeFactory factory) {
    this.nodes = new ArrayList<>(capacity);
    this.factory = factory;
  }

  HeapNode insert(Object key, Object item) {
    HeapNode n = this.factory.create(key, item);
    n.index = this.nodes.size();
    this.nodes.add(n);
    up(n.index);
    return n;
  }

  boolean isEmpty() {
    return this.nodes.isEmpty();
  }

  /** The node with the least key; the heap must not be empty. */
  HeapNode min() {
    return this.nodes.get(0);
  }

  void remove(HeapNode n) {
    HeapNode last = this.nodes.remove(this.nodes.size() - 1);
    if (last != n) {
      put(last, n.index);
      up(last.index);
      down(last.index);
    }
    n.index = -1;
  }

  /** Gives the node a new key, greater or less than the old one. */
  void changeKey(HeapNode n, Object key) {
    n.key = key;
    up(n.index);
    down(n.index);
  }

  void clear() {
    for (HeapNode n : this.nodes)
      n.index = -1;
    this.nodes.clear();
  }

  /** The items now in the heap. */
  List items() {
    ArrayList<Object> list = new ArrayList<>(this.nodes.size());
    for (HeapNode n : this.nodes)
      list.add(n.item);
    return list;
  }

  private void up(int i) {
    HeapNode n = this.nodes.get(i);
    while (i > 0 && less(n, this.nodes.get((i - 1) / 2))) {
      put(this.nodes.get((i - 1) / 2), i);
      i = (i - 1) / 2;
    }
    put(n, i);
  }

  private void down(int i) {
    HeapNode n = this.nodes.get(i);
    int size = this.nodes.size();
    while (2 * i + 1 < size) {
      int c = 2 * i + 1;
      if (c + 1 < size && less(this.nodes.get(c + 1), this.nodes.get(c)))
        c++;
      if (!less(this.nodes.get(c), n))
        break;
      put(this.nodes.get(c), i);
      i = c;
    }
    put(n, i);
  }

  private void put(HeapNode n, int i) {
    this.nodes.set(i, n);
    n.index = i;
  }

  @SuppressWarnings("unchecked")
  private static boolean less(HeapNode a, HeapNode b) {
    return ((Comparable<Object>) a.key).compareTo(b.key) < 0;
  }
}
