package app.layout;

import app.graph.EdgeMap;
import app.graph.IntMap;

/**
 * Runs after a partitioned layout with the partitions and the cut edges;
 * supplied by the caller.
 */
public interface NodeLabelPlacer {
    void place(LayoutGraph graph, IntMap partition, EdgeMap isCut);
}
