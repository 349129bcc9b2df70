package layout.hierarchic.sequence;

import app.graph.Edge;
import app.graph.ListCell;
import app.graph.NodeList;

/**
 * {@link Sequenced} implementation holding a list of edges and the edge
 * that represents them.
 */

class SequenceGroupInfo
	extends NodeBase
	implements Sequenced
{
	/**
	 * All edges held by this item.
	 * @see #firstEdgeCell()
	 * @see #addEdge(Edge)
	 */
    private NodeList edges;

    /**
     * The edge that represents this item.
     */
    private Edge dummyEdge;

    /**
     * Create a <code>SequenceGroupInfo</code> with the given dummy edge
     * and constraint sequence. Initially the list is empty.
     * @param dummyEdge the dummy edge to represent the group
     * @param context the constraint sequence in which the group occurs
     */
    SequenceGroupInfo(Edge dummyEdge, SequenceContext context) {
    	// There is no edge kind, and the list exists from the start, so it is never null, unlike
    	// the list in SequenceNodeInfo.
    	super(null, context);
        this.edges = new NodeList();
    	this.dummyEdge = dummyEdge;
    }

	public byte getKind() {
		// Kind 10 makes SequencePlacer.placeNode skip this item.
		return 10;
	}
	
	public ListCell firstEdgeCell() {
		return edges.firstCell();
	}
	
	public ListCell addEdge(Edge edge) {
		return edges.add(edge);
	}
	
	public int edgeCount() {
		return edges.size();
	}

	public Edge getDummyEdge() {
		return dummyEdge;
	}
}
