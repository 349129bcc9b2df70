package app.layout;

import app.graph.Graph;

/**
 * Runs its delegate on a {@link GraphBuilder} that wraps a graph and a layout context.
 */
public class NestedLayouter extends DelegatingLayouter {
  /**
   * Creates a stage without delegate.
   */
  public NestedLayouter() {
  }

  /**
   * Creates a stage with the given delegate.
   */
  public NestedLayouter(CoreLayouter core) {
    setDelegate(core);
  }

  /**
   * Runs the delegate on a wrapper of the given graph and returns a layout
   * context for the result.
   */
  public LayoutContext createLayoutContext(LayoutGraph graph) {
    return createContext(graph, graph);
  }
  /**
   * The delegate runs on the wrapper without applyLayout, so the given context is left unchanged.
   * The result can only be read through the returned context.
   */
  public LayoutContext createContext(Graph graph, LayoutContext context) {
    GraphBuilder g = new GraphBuilder(graph, context);
    this.doLayoutDelegate(g);
    return g.createContext();
  }

  public void doLayout(LayoutGraph graph) {
    layoutGraph(graph, graph);
  }

  public void layoutGraph(Graph graph, LayoutContext context) {
    // No wrapper is built when there is no delegate. Otherwise results are written back through
    // applyLayout.
    if (getDelegate() != null) {
      GraphBuilder b = new GraphBuilder(graph, context);
      doLayoutDelegate(b);
      b.applyLayout();
    }
  }

  public boolean canLayout(LayoutGraph graph) {
    return getDelegate() != null ? getDelegate().canLayout(graph) : true;
  }
}
