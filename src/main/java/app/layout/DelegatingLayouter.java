package app.layout;

/**
 * Layout stage that may delegate to a core layouter.
 */
public abstract class DelegatingLayouter implements LabelLayoutStage {

  private CoreLayouter delegate;

  /**
   * Creates a layouter without core layouter.
   */
  public DelegatingLayouter() {
    this(null);
  }

  /**
   * Creates a layouter with a core layout stage.
   */
  public DelegatingLayouter(CoreLayouter core) {
    this.delegate = core;
  }

  /**
   * Sets a core layouter.
   */
  public void setDelegate(CoreLayouter core) {
    delegate = core;
  }

  /**
   * Returns the core layouter.
   */
  public CoreLayouter getDelegate() {
    return delegate;
  }

  /**
   * With no delegate this does nothing.
   */
  protected void doLayoutDelegate(LayoutGraph graph) {
    if (delegate != null)
      delegate.doLayout(graph);
  }

  /**
   * With no delegate any graph is accepted.
   */
  protected boolean canLayoutDelegate(LayoutGraph graph) {
    if (delegate != null)
      return delegate.canLayout(graph);
    return true;
  }
}
