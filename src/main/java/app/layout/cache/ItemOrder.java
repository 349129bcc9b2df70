package app.layout.cache;

import app.graph.Edge;
import app.graph.Graph;

/**
 * The host a {@link LayoutCache} serves: the graph whose edges get layout groups, and the filter
 * that leaves edges out.
 */
public class ItemOrder {
  /** Tells which edges get no layout group. */
  public interface EdgeFilter {
    boolean excludes(Edge edge, Graph graph);
  }

  private final Graph graph;

  private final EdgeFilter filter;

  public ItemOrder(Graph graph, EdgeFilter filter) {
    this.graph = graph;
    this.filter = filter;
  }

  public Graph graph() {
    return this.graph;
  }

  public EdgeFilter edgeFilter() {
    return this.filter;
  }
}
