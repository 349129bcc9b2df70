package app.layout;

import app.graph.Map2;

/**
 * Runs after a partitioned layout with the partitions and the cut edges.
 */
public interface LayouterHolder {
    void applyLayout(LayoutGraph graph, Map2 partition, Map2 isCut);
}
