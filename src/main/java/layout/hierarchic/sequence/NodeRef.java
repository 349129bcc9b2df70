package layout.hierarchic.sequence;

import app.graph.Node;
import app.graph.NodeList;

/**
 * A layer: the nodes in it, in their order.
 */
public class NodeRef implements Layer {

    private final NodeList nodes = new NodeList();

    /** The live list of this layer's nodes. */
    public NodeList getNodes() {
        return nodes;
    }

    /** Appends the node at the end of this layer. */
    public void addNode(Node node) {
        nodes.add(node);
    }

    /** A new empty layer. */
    public NodeRef createEmpty() {
        return new NodeRef();
    }
}
