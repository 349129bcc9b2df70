package app.graph;

/**
 * A directed edge of a {@link Graph}.
 */
public class Edge {

  Graph graph;
  int index;
  final Node source, target;
  Edge nextOut, prevOut, nextIn, prevIn;

  Edge(Graph graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  public int index() {
    return index;
  }

  /** The graph of this edge, or <code>null</code> once removed or hidden. */
  public Graph getGraph() {
    return graph;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  /** The end of this edge that is not the given one. */
  public Node opposite(Node n) {
    return n == source ? target : source;
  }

  /** The following out-edge of the source. */
  public Edge nextOutEdge() {
    return nextOut;
  }

  /** Same as {@link #nextOutEdge()}. */
  public Edge nextEdge() {
    return nextOut;
  }

  /** The preceding in-edge of the target. */
  public Edge previousEdge() {
    return prevIn;
  }

  /** Whether this edge is a self-loop. */
  public boolean isBackward() {
    return source == target;
  }

  @Override
  public String toString() {
    return "e" + index + "(" + source + "," + target + ")";
  }
}
