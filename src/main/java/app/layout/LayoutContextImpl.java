/*
 * Answers layout queries made with the wrapped graph's node and edge keys. Each method first turns
 * the key into the builder's own node or edge, then asks the builder for that element's box, path
 * or labels.
 */
package app.layout;

/**
 * Presents a {@link GraphBuilder}'s layout by the keys of the graph it wraps.
 */
class LayoutContextImpl implements LayoutContext {
    private final GraphBuilder builder;

    LayoutContextImpl(GraphBuilder builder) {
        this.builder = builder;
    }

    public NodeBox createNodeBox(Object nodeKey) {
        return builder.getNodeInfo(builder.getNodeForKey(nodeKey));
    }

    public EdgeContext createEdgeContext(Object edgeKey) {
        return builder.getEdgeInfo(builder.getEdgeForKey(edgeKey));
    }

    public LabelSlot[] getEdgeLabelSlots(Object edgeKey) {
        return builder.getEdgeLabels(builder.getEdgeForKey(edgeKey));
    }

    public NodeLabelSpec[] getNodeLabels(Object nodeKey) {
        return builder.getNodeLabels(builder.getNodeForKey(nodeKey));
    }
}
