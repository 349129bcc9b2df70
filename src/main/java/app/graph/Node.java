package app.graph;

import java.util.ArrayList;

/**
 * A node of a {@link Graph}. Out-edges are walked with {@link #firstOutEdge()} and
 * {@link Edge#nextOutEdge()}, in-edges backwards with {@link #lastEdge()} and
 * {@link Edge#previousEdge()}.
 */
public class Node {

  Graph graph;
  int index;
  Edge firstOut, lastOut, firstIn, lastIn;
  int outDegree, inDegree;

  Node(Graph graph) {
    this.graph = graph;
  }

  public int index() {
    return index;
  }

  /** The graph of this node, or <code>null</code> once removed. */
  public Graph getGraph() {
    return graph;
  }

  /** The number of edges at this node; a self-loop counts twice. */
  public int degree() {
    return outDegree + inDegree;
  }

  public Edge firstOutEdge() {
    return firstOut;
  }

  /** Same as {@link #firstOutEdge()}. */
  public Edge firstEdge() {
    return firstOut;
  }

  /** The last in-edge. */
  public Edge lastEdge() {
    return lastIn;
  }

  /** All edges at this node: the out-edges, then the in-edges. */
  public EdgeCursor edges() {
    ArrayList<Object> list = new ArrayList<>();
    addOut(list);
    addIn(list);
    return new ArrayCursor(list.toArray());
  }

  public EdgeCursor outEdges() {
    ArrayList<Object> list = new ArrayList<>();
    addOut(list);
    return new ArrayCursor(list.toArray());
  }

  public EdgeCursor inEdges() {
    ArrayList<Object> list = new ArrayList<>();
    addIn(list);
    return new ArrayCursor(list.toArray());
  }

  /** The targets of the out-edges. */
  public NodeCursor successors() {
    ArrayList<Object> list = new ArrayList<>();
    for (Edge e = firstOut; e != null; e = e.nextOut) {
      list.add(e.target);
    }
    return new ArrayCursor(list.toArray());
  }

  /** The opposite ends of all edges at this node. */
  public NodeCursor neighbors() {
    ArrayList<Object> list = new ArrayList<>();
    for (Edge e = firstOut; e != null; e = e.nextOut) {
      list.add(e.target);
    }
    for (Edge e = firstIn; e != null; e = e.nextIn) {
      list.add(e.source);
    }
    return new ArrayCursor(list.toArray());
  }

  private void addOut(ArrayList<Object> list) {
    for (Edge e = firstOut; e != null; e = e.nextOut) {
      list.add(e);
    }
  }

  private void addIn(ArrayList<Object> list) {
    for (Edge e = firstIn; e != null; e = e.nextIn) {
      list.add(e);
    }
  }

  @Override
  public String toString() {
    return "n" + index;
  }
}
