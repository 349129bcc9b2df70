package app.layout;

import app.graph.IntMap;

/**
 * Divides the nodes of a graph into partitions; supplied by the caller.
 */
public interface PartitionFinder {
    /** Stores each node's partition number in the map. */
    void find(LayoutGraph graph, IntMap nodeToPartition);
}
