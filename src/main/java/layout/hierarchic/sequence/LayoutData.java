package layout.hierarchic.sequence;

import app.graph.Edge;
import app.graph.Node;
import app.layout.NodeStyle;

/**
 * The data the sequence steps keep for each node and edge.
 */
public interface LayoutData {

    NodeFacade getNodeData(Node node);

    EdgeData getEdgeData(Edge edge);

    /** The data of an edge. */
    interface EdgeData {

        /** The style of the edge's source port, or <code>null</code> if the port is free. */
        NodeStyle getPortStyle();
    }
}
