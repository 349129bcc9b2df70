package app.layout;

import app.graph.IntMap;

/**
 * A wrapped graph's IntMap seen through a {@link GraphBuilder}: see {@link LayerEntry}.
 */
class NodeMapView extends LayerEntry {
    NodeMapView(GraphBuilder builder, IntMap source) {
        super(builder, source);
    }
}
