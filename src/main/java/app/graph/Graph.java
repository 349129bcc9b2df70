package app.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A directed graph. Nodes and edges have dense indices; data providers are registered under keys.
 */
public class Graph {

  private final ArrayList<Node> nodeList = new ArrayList<>();
  private final ArrayList<Edge> edgeList = new ArrayList<>();
  private final Map<Object, Map2> data = new LinkedHashMap<>();

  public int nodeCount() {
    return nodeList.size();
  }

  public int edgeCount() {
    return edgeList.size();
  }

  /** The first node, or <code>null</code>. */
  public Node firstNode() {
    return nodeList.isEmpty() ? null : nodeList.get(0);
  }

  /** Same as {@link #firstNode()}. */
  public Node anyNode() {
    return firstNode();
  }

  /** The last node, or <code>null</code>. */
  public Node lastNode() {
    return nodeList.isEmpty() ? null : nodeList.get(nodeList.size() - 1);
  }

  public Node[] nodeArray() {
    return nodeList.toArray(new Node[0]);
  }

  /** A cursor over a snapshot of the nodes. */
  public NodeCursor nodes() {
    return new ArrayCursor(nodeList.toArray());
  }

  /** Same as {@link #nodes()}. */
  public NodeCursor nodeCursor() {
    return nodes();
  }

  /** A cursor over a snapshot of the edges. */
  public EdgeCursor edges() {
    return new ArrayCursor(edgeList.toArray());
  }

  /** Same as {@link #edges()}. */
  public EdgeCursor edgeCursor() {
    return edges();
  }

  public Node createNode() {
    Node n = new Node(this);
    n.index = nodeList.size();
    nodeList.add(n);
    return n;
  }

  public Edge newEdge(Node source, Node target) {
    Edge e = new Edge(this, source, target);
    reinsertEdge(e);
    return e;
  }

  /** Removes the node and its edges. */
  public void removeNode(Node n) {
    for (EdgeCursor c = n.edges(); c.ok(); c.next()) {
      if (c.edge().graph == this) {
        removeEdge(c.edge());
      }
    }
    nodeList.remove(n.index);
    reindex(nodeList);
    n.graph = null;
  }

  /** Removes the edge; {@link #reinsertEdge(Edge)} puts it back. */
  public void removeEdge(Edge e) {
    Node s = e.source, t = e.target;
    if (e.prevOut == null) {
      s.firstOut = e.nextOut;
    } else {
      e.prevOut.nextOut = e.nextOut;
    }
    if (e.nextOut == null) {
      s.lastOut = e.prevOut;
    } else {
      e.nextOut.prevOut = e.prevOut;
    }
    if (e.prevIn == null) {
      t.firstIn = e.nextIn;
    } else {
      e.prevIn.nextIn = e.nextIn;
    }
    if (e.nextIn == null) {
      t.lastIn = e.prevIn;
    } else {
      e.nextIn.prevIn = e.prevIn;
    }
    e.nextOut = e.prevOut = e.nextIn = e.prevIn = null;
    s.outDegree--;
    t.inDegree--;
    edgeList.remove(e.index);
    reindex(edgeList);
    e.graph = null;
  }

  /** Appends a removed edge of this graph again, between its old end nodes. */
  public void reinsertEdge(Edge e) {
    Node s = e.source, t = e.target;
    e.graph = this;
    e.index = edgeList.size();
    edgeList.add(e);
    e.prevOut = s.lastOut;
    if (s.lastOut == null) {
      s.firstOut = e;
    } else {
      s.lastOut.nextOut = e;
    }
    s.lastOut = e;
    e.prevIn = t.lastIn;
    if (t.lastIn == null) {
      t.firstIn = e;
    } else {
      t.lastIn.nextIn = e;
    }
    t.lastIn = e;
    s.outDegree++;
    t.inDegree++;
  }

  private static void reindex(ArrayList<?> list) {
    for (int i = 0; i < list.size(); i++) {
      Object o = list.get(i);
      if (o instanceof Node) {
        ((Node) o).index = i;
      } else {
        ((Edge) o).index = i;
      }
    }
  }

  /** The source of an edge of this graph. */
  public Object source(Object edge) {
    return ((Edge) edge).source;
  }

  /** The target of an edge of this graph. */
  public Object target(Object edge) {
    return ((Edge) edge).target;
  }

  /** The keys of the registered data providers. */
  public Object[] getDataKeys() {
    return data.keySet().toArray();
  }

  /** The data provider registered under the key, or <code>null</code>. */
  public Map2 getData(Object key) {
    return data.get(key);
  }

  /** Same as {@link #getData(Object)}. */
  public Map2 getDataProvider(Object key) {
    return getData(key);
  }

  /** Registers the data provider under the key, replacing any earlier one. */
  public void setData(Object key, Map2 provider) {
    data.put(key, provider);
  }

  /** Same as {@link #setData(Object, Map2)}. */
  public void addDataProvider(Object key, Map2 provider) {
    setData(key, provider);
  }

  public void removeDataProvider(Object key) {
    data.remove(key);
  }

  public IntMap createNodeMap() {
    return new NodeMapImpl();
  }

  /** Same as {@link #createNodeMap()}. */
  public IntMap newIntMap() {
    return createNodeMap();
  }

  public EdgeMap createEdgeMap() {
    return new EdgeMapImpl();
  }

  /** Same as {@link #createEdgeMap()}. */
  public EdgeMap newEdgeFlags() {
    return createEdgeMap();
  }

  /** Releases a map made by {@link #createNodeMap()}. */
  public void releaseNodeMap(IntMap map) {
    ((KeyedMap) map).clear();
  }

  /** Same as {@link #releaseNodeMap(IntMap)}. */
  public void disposeNodeMap(IntMap map) {
    releaseNodeMap(map);
  }

  /** Same as {@link #releaseNodeMap(IntMap)}. */
  public void release(IntMap map) {
    releaseNodeMap(map);
  }

  /** Releases a map made by {@link #createEdgeMap()}. */
  public void releaseEdgeMap(EdgeMap map) {
    ((KeyedMap) map).clear();
  }

  /** Same as {@link #releaseEdgeMap(EdgeMap)}. */
  public void disposeEdgeMap(EdgeMap map) {
    releaseEdgeMap(map);
  }

  /** Same as {@link #releaseEdgeMap(EdgeMap)}. */
  public void release(EdgeFlags map) {
    releaseEdgeMap((EdgeMap) map);
  }
}
