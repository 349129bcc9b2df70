package app.layout.cache;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;

/**
 * A layout group: either the group shared under a key, or the group of an edge, made of the other
 * edges of the host graph that join the same two nodes and that the host does not exclude.
 */
public class LayoutFor {
  /** The key the group is shared under, or null. */
  ViewKey key;

  private final int count;

  public LayoutFor(ViewKey key, ItemOrder host) {
    this.key = key;
    this.count = 0;
  }

  public LayoutFor(Edge edge, ItemOrder host) {
    Node s = edge.source(), t = edge.target();
    int n = 0;
    for (EdgeCursor ec = host.graph().edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      boolean joins = (e.source() == s && e.target() == t) || (e.source() == t && e.target() == s);
      if (e != edge && joins && !host.edgeFilter().excludes(e, host.graph()))
        n++;
    }
    this.count = n;
  }

  /** The number of edges in the group; 0 for an empty group. */
  public int count() {
    return this.count;
  }
}
