/*
 * Adds labels to a GraphBuilder and keeps its label-to-owner maps in step, so that a label can
 * belong to one node or one edge only. Both add methods follow the same order: check the owner
 * map, swap in a longer label array, then record the owner.
 */
package app.layout;

import app.graph.Edge;
import app.graph.Node;

import java.util.Arrays;
import java.util.Map;

/**
 * Adds labels to the helper nodes and edges of a {@link GraphBuilder}.
 */
class BuilderLabelFactory extends LabelLayouterBase {
    private final GraphBuilder builder;

    BuilderLabelFactory(GraphBuilder builder, az marker) {
        this.builder = builder;
    }

    public void addNodeLabel(Node parent, NodeLabelSpec label) {
        Map labelToNode = GraphBuilder.getLabelToNode(builder);
        // The check runs before anything changes, so a rejected duplicate leaves the parent's
        // labels and the maps as they were.
        if (labelToNode.containsKey(label)) {
            throw new IllegalArgumentException("NodeLabelLayout already added!");
        }
        // Arrays have a fixed length, so the labels are copied into an array one slot longer: a
        // node with 2 labels gets a 3-element array with the new label at index 2.
        NodeLabelSpec[] old = builder.getNodeLabels(parent);
        NodeLabelSpec[] labels = Arrays.copyOf(old, old.length + 1);
        labels[old.length] = label;
        GraphBuilder.getNodeLabelArrays(builder).set(parent, labels);
        labelToNode.put(label, parent);
    }

    public void addEdgeLabel(Edge parent, LabelSlot label) {
        Map labelToEdge = GraphBuilder.getLabelToEdge(builder);
        if (labelToEdge.containsKey(label)) {
            throw new IllegalArgumentException("EdgeLabelLayout already added!");
        }
        // This works the same way as the node case, using the edge arrays and the label-to-edge
        // map.
        LabelSlot[] old = builder.getEdgeLabels(parent);
        LabelSlot[] labels = Arrays.copyOf(old, old.length + 1);
        labels[old.length] = label;
        GraphBuilder.getEdgeLabelArrays(builder).set(parent, labels);
        labelToEdge.put(label, parent);
    }
}
