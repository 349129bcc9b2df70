package app.graph;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A doubly linked list of objects whose {@link #add(Object)} returns the new {@link ListCell}.
 */
public class NodeList {

  private ListCell first, last;
  private int size;

  public NodeList() {
  }

  public NodeList(Object value) {
    add(value);
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  /** Appends the value. */
  public ListCell add(Object value) {
    ListCell c = new ListCell(value);
    link(c, last);
    return c;
  }

  /** Inserts the value at the given index. */
  public void add(int index, Object value) {
    link(new ListCell(value), index == 0 ? null : cellAt(index - 1));
  }

  /** Appends every element the iterator returns. */
  public void addAll(Iterator<?> it) {
    while (it.hasNext()) {
      add(it.next());
    }
  }

  public void addAll(NodeList list) {
    for (ListCell c = list.first; c != null; c = c.succ) {
      add(c.value);
    }
  }

  public Object get(int index) {
    return cellAt(index).value;
  }

  /** The index of the value, or -1. */
  public int indexOf(Object value) {
    int i = 0;
    for (ListCell c = first; c != null; c = c.succ, i++) {
      if (c.value == null ? value == null : c.value.equals(value)) {
        return i;
      }
    }
    return -1;
  }

  public boolean remove(Object value) {
    int i = indexOf(value);
    if (i < 0) {
      return false;
    }
    removeCell(cellAt(i));
    return true;
  }

  public Object remove(int index) {
    ListCell c = cellAt(index);
    removeCell(c);
    return c.value;
  }

  /** Adds the value at the front. */
  public void push(Object value) {
    link(new ListCell(value), null);
  }

  /** Removes and returns the value at the front. */
  public Object pop() {
    ListCell c = first;
    removeCell(c);
    return c.value;
  }

  /** The last value, or <code>null</code>. */
  public Object last() {
    return last == null ? null : last.value;
  }

  /** Removes and returns the last value. */
  public Object removeLast() {
    ListCell c = last;
    removeCell(c);
    return c.value;
  }

  public void clear() {
    first = last = null;
    size = 0;
  }

  /** Sorts stably. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void sort(Comparator comparator) {
    ArrayList<Object> values = new ArrayList<>(size);
    for (ListCell c = first; c != null; c = c.succ) {
      values.add(c.value);
    }
    values.sort(comparator);
    ListCell c = first;
    for (Object v : values) {
      c.value = v;
      c = c.succ;
    }
  }

  /** A cursor over a snapshot of the values. */
  public NodeCursor cursor() {
    return new ArrayCursor(toArray());
  }

  public Object[] toArray() {
    Object[] a = new Object[size];
    int i = 0;
    for (ListCell c = first; c != null; c = c.succ) {
      a[i++] = c.value;
    }
    return a;
  }

  public ListCell firstCell() {
    return first;
  }

  public ListCell lastCell() {
    return last;
  }

  /** Unlinks the cell from this list. */
  public void removeCell(ListCell c) {
    if (c.prev == null) {
      first = c.succ;
    } else {
      c.prev.succ = c.succ;
    }
    if (c.succ == null) {
      last = c.prev;
    } else {
      c.succ.prev = c.prev;
    }
    c.prev = c.succ = null;
    size--;
  }

  /** Links the (unlinked) cell in at the front. */
  public void addFirstCell(ListCell c) {
    link(c, null);
  }

  /** Links c after the given cell, or at the front when after is null. */
  private void link(ListCell c, ListCell after) {
    c.prev = after;
    c.succ = after == null ? first : after.succ;
    if (c.succ == null) {
      last = c;
    } else {
      c.succ.prev = c;
    }
    if (after == null) {
      first = c;
    } else {
      after.succ = c;
    }
    size++;
  }

  private ListCell cellAt(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
    }
    ListCell c = first;
    for (int i = 0; i < index; i++) {
      c = c.succ;
    }
    return c;
  }
}
