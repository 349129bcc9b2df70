package layout.hierarchic.sequence;

import app.geom.Interval;
import app.layout.NodeBox;

/**
 * The sequence data of a node.
 */
interface NodeFacade {

    /** The edge kind of the node, or <code>null</code> if it has none. */
    EdgeKind getEdgeKind();

    /** 0 for an item that SequencePlacer places. */
    byte getKind();

    /**
     * The profile of the given side (0 left, 1 bottom, 2 right, 3 top), created from the box if
     * missing.
     */
    Interval getInterval(int orientation, NodeBox box);

    /** The profile of the given side, or <code>null</code> if it was never created. */
    Interval interval(int orientation);
}
