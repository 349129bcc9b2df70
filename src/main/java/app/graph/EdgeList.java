package app.graph;

/**
 * A list of edges.
 */
public class EdgeList extends NodeList {
}
