package app.layout;

import app.graph.EdgeMap;

/**
 * A wrapped graph's EdgeMap seen through a {@link GraphBuilder}: see {@link LayerEntry}.
 */
class EdgeMapView extends LayerEntry {
    EdgeMapView(GraphBuilder builder, EdgeMap source) {
        super(builder, source);
    }
}
