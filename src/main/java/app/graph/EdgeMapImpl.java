package app.graph;

/**
 * The edge map class of a plain graph.
 */
final class EdgeMapImpl extends KeyedMap implements EdgeFlagMap {
}
