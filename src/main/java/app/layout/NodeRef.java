package app.layout;

import app.graph.Map2;

/**
 * A wrapped graph's Map2 seen through a {@link GraphBuilder}: see {@link LayerEntry}.
 */
class NodeRef extends LayerEntry {
    NodeRef(GraphBuilder builder, Map2 source) {
        super(builder, source);
    }
}
