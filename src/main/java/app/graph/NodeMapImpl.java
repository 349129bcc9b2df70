package app.graph;

/**
 * The node map class of a plain graph.
 */
final class NodeMapImpl extends KeyedMap implements IntMap {
}
