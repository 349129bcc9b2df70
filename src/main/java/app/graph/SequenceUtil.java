package app.graph;

/**
 * A list of nodes.
 */
public class SequenceUtil extends NodeList {
}
