/*
 * Filters a source edge cursor by a boolean flag once, at construction, and serves the kept edges
 * from a fixed snapshot to which every cursor call delegates.
 */
package app.graph;

import java.util.ArrayList;

/**
 * The edges of a cursor whose flag in the given provider is <code>true</code>.
 */
public class FilteredEdges implements EdgeCursor {

  private final ArrayCursor cursor;

  /**
   * Exhausts the source cursor; flags changed later do not alter the result.
   */
  public FilteredEdges(EdgeCursor source, DataProvider flags) {
    ArrayList<Object> list = new ArrayList<>();
    for (; source.ok(); source.next()) {
      if (flags.getBool(source.edge())) {
        list.add(source.edge());
      }
    }
    cursor = new ArrayCursor(list.toArray());
  }

  @Override
  public boolean ok() {
    return cursor.ok();
  }

  @Override
  public Object current() {
    return cursor.current();
  }

  @Override
  public Object next() {
    return cursor.next();
  }

  @Override
  public Edge edge() {
    return cursor.edge();
  }

  @Override
  public int size() {
    return cursor.size();
  }
}
