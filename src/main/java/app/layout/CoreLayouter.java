package app.layout;

/**
 * A layout algorithm that runs on a layout graph.
 */
public interface CoreLayouter {
    /** Key of the node-label data a {@link GraphBuilder} registers (node to its original key). */
    Object NODE_LABELS_KEY = "app.layout.CoreLayouter.NODE_LABELS_KEY";
    /** Key of the edge-label data a {@link GraphBuilder} registers (edge to its original key). */
    Object EDGE_LABELS_KEY = "app.layout.CoreLayouter.EDGE_LABELS_KEY";

    void doLayout(LayoutGraph graph);

    boolean canLayout(LayoutGraph graph);
}
