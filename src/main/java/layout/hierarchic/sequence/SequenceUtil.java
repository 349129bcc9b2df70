package layout.hierarchic.sequence;

import java.util.ArrayList;

import app.graph.KeyedData;
import app.graph.Node;
import app.layout.LayoutGraph;

/**
 * Access to the constrained-edge segments at nodes.
 */
final class SequenceUtil {

    /** Key of the node data that holds each node's segments (an ArrayList of Segment). */
    static final Object SEGMENTS_KEY = "layout.hierarchic.sequence.SequenceUtil.SEGMENTS";

    private SequenceUtil() {
    }

    /** The segments at the node, or <code>null</code> if the graph holds none for it. */
    static ArrayList getSegments(Node node, LayoutGraph graph) {
        KeyedData segments = graph.getData(SEGMENTS_KEY);
        return segments != null ? (ArrayList) segments.get(node) : null;
    }
}
