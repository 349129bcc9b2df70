package app.layout;

import app.graph.Edge;
import app.graph.Map2;

/**
 * Lets edges borrow the data of other edges: the mapping gives, for an edge,
 * the edge whose value it reads in the first provider (see ReversedEdgeMap)
 * or the second one (see DefaultEdgeMap), where the lookup accepts that.
 */
class EdgeLabelLookup {
    private final Map2 mapping;
    private final Map2 first;
    private final Map2 second;
    private final boolean acceptFirst;
    private final boolean acceptSecond;

    EdgeLabelLookup(Map2 mapping, Map2 first, Map2 second, boolean acceptFirst, boolean acceptSecond) {
        this.mapping = mapping;
        this.first = first;
        this.second = second;
        this.acceptFirst = acceptFirst;
        this.acceptSecond = acceptSecond;
    }

    static Map2 getMapping(EdgeLabelLookup l) {
        return l.mapping;
    }

    static Map2 getFirstProvider(EdgeLabelLookup l) {
        return l.first;
    }

    static Map2 getSecondProvider(EdgeLabelLookup l) {
        return l.second;
    }

    /** Whether a mapped edge reads the first provider. */
    static boolean acceptsFirst(EdgeLabelLookup l, Edge edge, Map2 mapping) {
        return l.acceptFirst;
    }

    /** Whether a mapped edge reads the second provider. */
    static boolean acceptsSecond(EdgeLabelLookup l, Edge edge, Map2 mapping) {
        return l.acceptSecond;
    }
}
