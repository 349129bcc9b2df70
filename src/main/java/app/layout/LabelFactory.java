package app.layout;

import app.graph.Edge;
import app.graph.Node;

/**
 * Adds labels to the nodes and edges of a layout graph.
 */
public interface LabelFactory {
    /** Adds the label to the node; a label can belong to one node only. */
    void addNodeLabel(Node parent, NodeLabelSpec label);

    /** Adds the label to the edge; a label can belong to one edge only. */
    void addEdgeLabel(Edge parent, LabelSlot label);
}
