package app.layout;

import app.algo.CopyFactory;
import app.graph.Edge;
import app.graph.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * The layout graph a caller creates: it holds a box for every node, a path
 * for every edge, and the labels added through {@link #getLabelFactory()}.
 */
public class LabelGraph extends LayoutGraph {
    /** Label to node, node to labels, label to edge, edge to labels (kept by LabelRegistry). */
    final Map labelToNode = new HashMap();
    final Map nodeLabels = new HashMap();
    final Map labelToEdge = new HashMap();
    final Map edgeLabels = new HashMap();
    private final Map<Node, NodeBox> boxes = new HashMap<>();
    private final Map<Edge, EdgeContext> paths = new HashMap<>();

    public LabelGraph() {
    }

    public NodeBox getNodeInfo(Node node) {
        return boxes.computeIfAbsent(node, n -> new DefaultNodeBox());
    }

    public EdgeContext getEdgeInfo(Edge edge) {
        return paths.computeIfAbsent(edge, e -> new DefaultEdgeContext());
    }

    public NodeLabelSpec[] getNodeLabels(Node node) {
        NodeLabelSpec[] labels = (NodeLabelSpec[]) nodeLabels.get(node);
        return labels == null ? new NodeLabelSpec[0] : labels;
    }

    public LabelSlot[] getEdgeLabels(Edge edge) {
        LabelSlot[] labels = (LabelSlot[]) edgeLabels.get(edge);
        return labels == null ? new LabelSlot[0] : labels;
    }

    public Node getNodeForLabel(NodeLabelSpec label) {
        return (Node) labelToNode.get(label);
    }

    public Edge getEdgeForLabel(LabelSlot label) {
        return (Edge) labelToEdge.get(label);
    }

    /** A label graph offers no copy factory: this returns <code>null</code>. */
    protected CopyFactory createCopyFactory() {
        return null;
    }

    protected LabelFactory createLabelFactory() {
        return new LabelRegistry(this, null);
    }
}
