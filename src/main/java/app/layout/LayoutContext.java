package app.layout;

/**
 * Gives the layout of a graph by node and edge key: the live node boxes,
 * edge contexts and labels.
 */
public interface LayoutContext {
    /** The live box of the node with the given key (changes to it change the layout). */
    NodeBox createNodeBox(Object nodeKey);

    /** The live end points and bends of the edge with the given key. */
    EdgeContext createEdgeContext(Object edgeKey);

    /** The labels of the edge with the given key, never <code>null</code>. */
    LabelSlot[] getEdgeLabelSlots(Object edgeKey);

    /** The labels of the node with the given key, never <code>null</code>. */
    NodeLabelSpec[] getNodeLabels(Object nodeKey);
}
