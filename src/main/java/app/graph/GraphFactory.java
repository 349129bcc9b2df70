package app.graph;

/**
 * The plain graph, used where only its maps are needed.
 */
public class GraphFactory extends Graph {
}
