package layout.hierarchic.sequence;

import app.geom.Interval;
import app.graph.Edge;
import app.graph.ListCell;
import app.graph.NodeList;
import app.layout.Insets;
import app.layout.NodeBox;

/**
 * {@link Sequenced} implementation of a node that holds a list of edges.
 */

class SequenceNodeInfo
	extends NodeBase
	implements Sequenced
{
    /**
     * Edges added to this item; <code>null</code> until the first one is added.
     */
    NodeList edgeList;

    /**
     * Intervals of this node, one per orientation; created on first use.
     */
    Interval[] intervals;

    /**
     * The format of this node; never <code>null</code>.
     */
    final NodeFormat format; 

    final Insets insets;
	/**
	 * Create a <code>SequenceNodeInfo</code> with the given properties.
	 * @param kind		the edge kind associated to this item
	 * @param context	the sequence associated to this item
	 * @param format   	the format to use or <code>null</code> for the default one
	 * @param insets	the insets of this node
	 */ 
	SequenceNodeInfo(EdgeKind kind, SequenceContext context,
					 NodeFormat format, Insets insets) {
		super(kind, context);
		// A null format is replaced by NodeFormat.DEFAULT, so getFormat never returns null.
		this.format = (format == null) ? NodeFormat.DEFAULT : format;
		this.insets = insets;
	}

	public NodeFormat getFormat() {
		return format;
	}

	public byte getKind() {
		// SequencePlacer.placeNode only handles items of kind 0, so these items are placed there.
		return 0;
	}

	public ListCell firstEdgeCell() {
		// The edge list is created on the first addEdge; until then the edge count is zero and
		// there is no first cell.
		return (edgeList != null) ? edgeList.firstCell() : null;
	}

	public ListCell addEdge(Edge edge) {
		if(edgeList == null) {
			edgeList = new NodeList();
		}
		return edgeList.add(edge);
	}

	public void removeEdgeCell(ListCell cell) {
		// Expects a cell returned by addEdge on this item.
		edgeList.removeCell(cell);
	}

	public int edgeCount() {
		return (edgeList != null) ? edgeList.size() : 0;
	}

    /**
     * Orientation must be 0 to 3. Each interval is built from the box size on first request and
     * cached, so later calls ignore box. For a 40x20 box: 0 is (0,20,0), 1 is (0,40,20), 2 is
     * (0,20,40) and 3 is (0,40,0).
     */
    public Interval getInterval(int orientation, NodeBox box) {
    	boolean _boo = DebugFlags.enabled;
        if(intervals == null) {
            intervals  = new Interval[4];
        }
        if(intervals[orientation] == null) {
            switch(orientation) {
            case 0:
                intervals[orientation] = new Interval(0,box.getHeight(),0);
                if(!_boo) {
                	return intervals[orientation];
                }
                break;
            case 1:
                intervals[orientation] = new Interval(0,box.getWidth(),box.getHeight());
                if(!_boo) {
                	return intervals[orientation];
                }
                break;
            case 2:
                intervals[orientation] = new Interval(0,box.getHeight(),box.getWidth());
                if(!_boo) {
                	return intervals[orientation];
                }
                break;
            case 3:
                intervals[orientation] = new Interval(0,box.getWidth(),0);
                break;
            }
        }
        return intervals[orientation];
    }

    /**
     * This never creates an interval; it returns null for any orientation not yet requested
     * through getInterval.
     */
    public Interval interval(int orientation) {
        if(intervals == null) {
            return null;
        }
        return intervals[orientation];
    }

    public Insets insets() {
        return insets;
    }
}
