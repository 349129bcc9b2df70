package app.layout;

import app.algo.CopyFactory;
import app.geom.Line;
import app.geom.Location;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.GraphFactory;
import app.graph.IntMap;
import app.graph.KeyedMap;
import app.graph.Map2;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Wraps a given pair {@link Graph}/{@link LayoutContext} and makes it
 * available as a {@link LayoutGraph}. Helper nodes, edges and labels are
 * created for the wrapped elements; {@link #applyLayout()} writes the
 * results back to the wrapped layout context.
 */
public class GraphBuilder extends LayoutGraph {
  /** Maps helper nodes to their node boxes. */
  private IntMap nodeBoxes;
  /** Maps helper edges to their edge contexts (end points and bends). */
  private EdgeMap edgeInfos;
  /** The array of label info arrays for each node. */
  private IntMap nodeLabelArrays;
  /** The array of label info arrays for each edge. */
  private EdgeMap edgeLabelArrays;
  /** Maps copied node labels to their helper nodes. */
  private Map labelToNode = new HashMap();
  /** Maps copied edge labels to their helper edges. */
  private Map labelToEdge = new HashMap();
  /** Maps helper nodes to their original node keys. */
  private IntMap nodeKeys;
  /** Maps copied node labels to the original node labels. */
  private Map originalNodeLabels;
  /** Maps helper edges to their original edge keys. */
  private EdgeMap edgeKeys;
  /** Maps copied edge labels to the original edge labels. */
  private Map originalEdgeLabels;
  /** Mapping of original objects (nodes or edges) to corresponding helper objects (node or edges). */
  private Map objectToNode;

  /** The underlying graph data structure. */
  private Graph graph;
  /** The underlying layout context object. */
  private LayoutContext layoutContext;

  /**
   * Creates a new instance for the given layout graph, which serves as both
   * graph and layout context.
   * @param graph the graph to wrap around
   */
  public GraphBuilder(LayoutGraph graph) {
    this(graph, graph);
  }
  /**
   * Creates a new instance for the given graph and layout context.
   * @param graph the graph to wrap around
   * @param layoutContext the layout context that provides the layout info.
   */
  public GraphBuilder(Graph graph, LayoutContext layoutContext) {
    this(graph, layoutContext, true);
  }
  /**
   * Creates a new instance for the given graph and layout context.
   *
   * @param graph the graph to wrap around.
   * @param layoutContext the layout context that provides the layout info.
   * @param wrapProviders whether the graph's data providers and the label
   * data providers should be wrapped as well.
   */
  GraphBuilder(Graph graph, LayoutContext layoutContext, boolean wrapProviders) {
    // The maps must exist before addNodes and addEdges run, because both write into them straight
    // away.
    this.graph = graph;
    this.layoutContext = layoutContext;

    nodeBoxes = createNodeMap();
    nodeLabelArrays = createNodeMap();
    edgeInfos = createEdgeMap();
    edgeLabelArrays = createEdgeMap();
    nodeKeys = createNodeMap();
    edgeKeys = createEdgeMap();
    originalEdgeLabels = new HashMap();
    originalNodeLabels = new HashMap();
    objectToNode = new HashMap();

    // Nodes are added before edges because addEdge finds the helper end nodes through
    // objectToNode.
    addNodes(graph);
    addEdges(graph);

    if (wrapProviders) {
      //wrap the data providers
      installDataProviders();
    }
  }
  /**
   * Wraps the data providers of the wrapped graph and installs the label
   * data providers.
   */
  private void installDataProviders() {
    // The label keys are set after this call, so they replace whatever wrapper wrapDataProviders
    // installed for those keys.
    wrapDataProviders(graph);

    Map2 m2 = graph.getData(CoreLayouter.NODE_LABELS_KEY);
    setData(CoreLayouter.NODE_LABELS_KEY, new NodeLabelMapping(this, m2));

    m2 = graph.getData(CoreLayouter.EDGE_LABELS_KEY);
    setData(CoreLayouter.EDGE_LABELS_KEY, new EdgeLabelMap(this, m2));
  }

  /**
   * Wraps all data providers registered with the given graph.
   * @param graph the graph that provides the data providers.
   */
  private void wrapDataProviders(Graph graph) {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    Object[] keys = graph.getDataKeys();
    for (int i = 0; i < keys.length; ++i) {
      Map2 ss = graph.getData(keys[i]);
      // The class test is an exact match against the plain map classes found in the static
      // initializer. Subclasses of those classes fall through to the later branches.
      if (ss.getClass() == nodeMapClass) {
        setData(keys[i], new NodeMapView(this, (IntMap)ss));
      } else if (ss.getClass() == edgeMapClass) {
        setData(keys[i], new EdgeMapView(this, (EdgeMap)ss));
      } else if (ss instanceof KeyedMap) {
        setData(keys[i], new NodeRef(this, ss));
      } else {
        setData(keys[i], new LayerEntry(this, ss));
      }
      if (TW_VISITED_CONTEXT_METHODS) break;
    }
  }
  /**
   * Adds all nodes of the given graph.
   * @param graph the graph from which to create the nodes.
   */
  private void addNodes(Graph graph) {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    for (Iterator nit = graph.nodes(); nit.hasNext(); ) {
      addNode(nit.next());
      if (TW_VISITED_CONTEXT_METHODS) return;
    }
  }
  /**
   * Adds all edges of the given graph.
   * @param graph the graph from which to create the edges.
   */
  private void addEdges(Graph graph) {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    for (Iterator eit = graph.edges(); eit.hasNext(); ) {
      addEdge(eit.next());
      if (TW_VISITED_CONTEXT_METHODS) return;
    }
  }
  /**
   * Creates a new edge for the specified edge key and associates it to the
   * specified edge key. The new edge also gets a copy of the edge context
   * and of the edge labels.
   * @param edgeKey the edge key for which a new edge will be created.
   * @return the new edge for the specified edge key.
   */
  public Edge addEdge(Object edgeKey) {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    // The source and target keys must already map to helper nodes, which is why all nodes are
    // added first.
    Edge edge = newEdge(
        (Node)objectToNode.get(graph.source(edgeKey)),
        (Node)objectToNode.get(graph.target(edgeKey)));
    //create key mapping
    edgeKeys.put(edge, edgeKey);
    objectToNode.put(edgeKey, edge);
    //set edge info
    edgeInfos.put(edge, new DefaultEdgeContext(layoutContext.createEdgeContext(edgeKey)));

    //create labels
    LabelSlot[] labels0 = layoutContext.getEdgeLabelSlots(edgeKey);
    // Each label is copied, box included, so layout runs change only the copies until applyLayout.
    // An edge with no labels gets an empty array.
    LabelSlot[] copies = new LabelSlot[labels0.length];
    for (int i = 0; i < copies.length; ++i) {
      LabelSlotImpl clone = new LabelSlotImpl();
      clone.setBox(new Line(labels0[i].getBox()));
      clone.setModelParameter(labels0[i].getModelParameter());
      clone.setLabelModel(labels0[i].getLabelModel());
      clone.setPreferredPlacement(labels0[i].getPreferredPlacement());
      copies[i] = clone;
      // Both maps are keyed by the copy: one finds the helper edge, the other finds the original
      // label to update later.
      labelToEdge.put(copies[i], edge);
      originalEdgeLabels.put(copies[i], labels0[i]);
      if (TW_VISITED_CONTEXT_METHODS) return edge;
      if (TW_VISITED_CONTEXT_METHODS) break;
    }
    edgeLabelArrays.put(edge, copies);
    return edge;
  }

  protected CopyFactory createCopyFactory() {
    return new BuilderCopyFactory(this);
  }

  /**
   * Creates a new node for the specified node key and associates it to the
   * specified node key. The new node also gets a copy of the node box and
   * of the node labels.
   * @param nodeKey the node key for which a new corresponding node will be created.
   * @return a new node for use with this layout graph.
   */
  public Node addNode(Object nodeKey) {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    Node node = createNode();
    objectToNode.put(nodeKey, node);
    //create key mapping
    nodeKeys.put(node, nodeKey);
    //set node info
    nodeBoxes.put(node, new DefaultNodeBox(layoutContext.createNodeBox(nodeKey)));
    //create labels
    NodeLabelSpec[] labels0 = layoutContext.getNodeLabels(nodeKey);
    // Node label copies take box, model parameter and label model, but unlike edge labels no
    // preferred placement.
    NodeLabelSpec[] copies = new NodeLabelSpec[labels0.length];
    for (int i = 0; i < copies.length; ++i) {
      LabelDescriptor clone = new LabelDescriptor();
      clone.setBox(new Line(labels0[i].getBox()));
      clone.setModelParameter(labels0[i].getModelParameter());
      clone.setLabelModel(labels0[i].getLabelModel());
      copies[i] = clone;
      labelToNode.put(copies[i], node);
      originalNodeLabels.put(copies[i], labels0[i]);
      if (TW_VISITED_CONTEXT_METHODS) return node;
      if (TW_VISITED_CONTEXT_METHODS) break;
    }
    nodeLabelArrays.put(node, copies);
    return node;
  }

  /**
   * Synchronizes the helper nodes and edges with the wrapped graph: helpers
   * without key are removed and missing helpers are created.
   */
  public void prune() {
    //synchronize nodes
    pruneNodes();

    //synchronize edges
    pruneEdges();
  }
  /**
   * Synchronizes the helper edges with the edges of the wrapped graph.
   */
  private void pruneEdges() {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;

    //build a list of edges
    HashSet keySet = new HashSet();
    for (Iterator it = graph.edges(); it.hasNext();) {
      keySet.add(it.next());
      if (TW_VISITED_CONTEXT_METHODS) break;
    }

    //get rid of edges, for which there is no key
    for (EdgeCursor ec = edgeCursor(); ec.ok(); ec.next()) {
      Edge edge = ec.edge();
      Object key = getEdgeKey(edge);
      if (TW_VISITED_CONTEXT_METHODS) break;
      if (!keySet.contains(key)) {
        // no more edge for given key
        removeEdge(edge);
      }
    }

    //create edges for keys without a helper edge in this graph
    for (Iterator it = keySet.iterator(); it.hasNext();) {
      Object edgeKey = it.next();

      Edge edge = getEdgeForKey(edgeKey);
      // A helper whose getGraph() is null has been removed from this graph, so it is created
      // again.
      if (edge == null || edge.getGraph() == null) {
        addEdge(edgeKey);
        if (TW_VISITED_CONTEXT_METHODS) break;
      }
    }
  }
  /**
   * Synchronizes the helper nodes with the nodes of the wrapped graph.
   */
  private void pruneNodes() {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;

    //build a list of nodes
    HashSet keySet = new HashSet();
    for (Iterator it = graph.nodes(); it.hasNext();) {
      keySet.add(it.next());
      if (TW_VISITED_CONTEXT_METHODS) break;
    }

    //get rid of nodes, for which there is no key
    for (NodeCursor nc = nodeCursor(); nc.ok(); nc.next()) {
      Node node = nc.node();
      Object key = getNodeKey(node);
      if (TW_VISITED_CONTEXT_METHODS) break;

      if (!keySet.contains(key)) {
        //no more nodes for given key
        removeNode(node);
      }
    }

    //create nodes for keys without a helper node in this graph
    for (Iterator it = keySet.iterator(); it.hasNext();) {
      Object nodeKey = it.next();

      Node node = getNodeForKey(nodeKey);
      if (node == null || node.getGraph() == null) {
        addNode(nodeKey);
        if (TW_VISITED_CONTEXT_METHODS) break;
      }
    }
  }

  /**
   * Gets the node box of the specified node, creating an empty one if needed.
   */
  public NodeBox getNodeInfo(Node node) {
    // Nodes created after construction have no stored box; an empty box is stored for them on
    // first access.
    NodeBox info = (NodeBox)nodeBoxes.get(node);
    if (info == null) {
      info = new DefaultNodeBox();
      nodeBoxes.put(node, info);
    }
    return info;
  }
  /**
   * Gets the edge context (end points and bends) of the specified edge,
   * creating an empty one if needed.
   */
  public EdgeContext getEdgeInfo(Edge edge) {
    EdgeContext info = (EdgeContext)edgeInfos.get(edge);
    if (info == null) {
      info = new DefaultEdgeContext();
      edgeInfos.put(edge, info);
    }
    return info;
  }
  /**
   * Retrieves the copied labels of the given node. If none are set, an empty
   * array is stored and returned.
   * @param node the node whose labels shall be queried.
   * @return the node's copied labels.
   */
  public NodeLabelSpec[] getNodeLabels(Node node) {
    // The empty array is stored, so later calls return the same instance.
    NodeLabelSpec[] array = (NodeLabelSpec[])nodeLabelArrays.get(node);
    if (array == null) {
      //set, if not yet set
      array = new NodeLabelSpec[0];
      nodeLabelArrays.put(node, array);
    }
    return array;
  }
  /**
   * Retrieves the copied labels of the given edge. If none are set, an empty
   * array is stored and returned.
   * @param edge the edge whose labels shall be queried.
   * @return the edge's copied labels.
   */
  public LabelSlot[] getEdgeLabels(Edge edge) {
    LabelSlot[] array = (LabelSlot[])edgeLabelArrays.get(edge);
    if (array == null) {
      //set, if not yet set
      array = new LabelSlot[0];
      edgeLabelArrays.put(edge, array);
    }
    return array;
  }
  /**
   * Gets the node associated to the given helper label.
   * @param label the helper node label whose node association shall be queried
   * @return the node associated to the given helper node label.
   */
  public Node getNodeForLabel(NodeLabelSpec label) {
    return (Node)labelToNode.get(label);
  }
  /**
   * Gets the edge associated to the given helper label.
   * @param label the helper edge label whose edge association shall be queried
   * @return the edge associated to the given helper edge label.
   */
  public Edge getEdgeForLabel(LabelSlot label) {
    return (Edge)labelToEdge.get(label);
  }
  /**
   * Creates a {@link LayoutContext} for this layout graph instance.
   @return a new layout context for this layout graph instance.
   */
  public LayoutContext createContext() {
    return new LayoutContextImpl(this);
  }

  /**
   * Applies the current structure and decoration of this layout graph to the
   * underlying layout context. Can be used to make changes effective after
   * running a core layout algorithm.
   */
  public void applyLayout() {
    // Only helpers with a key are written back. Nodes and edges added by a layout algorithm are
    // not written back.
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    //apply nodes
    for (NodeCursor nc = nodeCursor(); nc.ok(); nc.next()) {
      Node node = nc.node();
      if (TW_VISITED_CONTEXT_METHODS) break;
      Object nodeKey = nodeKeys.get(node);

      if (nodeKey != null) {
        NodeBox box0 = getNodeInfo(node);
        if (box0 != null) {
          // The original context's box is fetched again and overwritten with the helper's size and
          // location.
          NodeBox box = layoutContext.createNodeBox(nodeKey);
          box.setSize(box0.getWidth(), box0.getHeight());
          box.setLocation(box0.getX(), box0.getY());
        }

        // enhance/overwrite by labels now
        NodeLabelSpec[] labels0 = getNodeLabels(node);
        if (labels0 == null) continue;
        for (int i = 0; i < labels0.length; ++i) {
          // Labels added to the helper after construction have no original and are skipped.
          Object label = originalNodeLabels.get(labels0[i]);
          if (TW_VISITED_CONTEXT_METHODS) break;

          if (label != null) {
            NodeLabelSpec nl = (NodeLabelSpec)label;
            // Only the model parameter and the box go back to the original label; the label model
            // is left as it is.
            nl.setModelParameter(labels0[i].getModelParameter());
            nl.getBox().copyValues(labels0[i].getBox());
          }
        }
      }
    }

    //apply edges
    for (EdgeCursor ec = edgeCursor(); ec.ok(); ec.next()) {
      Edge edge = ec.edge();
      Object edgeKey = edgeKeys.get(edge);
      if (TW_VISITED_CONTEXT_METHODS) return;

      if (edgeKey != null) {
        EdgeContext info0 = getEdgeInfo(edge);
        if (info0 != null) {
          EdgeContext info = layoutContext.createEdgeContext(edgeKey);
          info.setSourcePoint(info0.getSourcePoint());
          info.setTargetPoint(info0.getTargetPoint());
          // If the bend counts differ, the original bends are rebuilt. Example: original 3 bends,
          // helper 1, so clear then add 1. If they are equal, each bend is overwritten in place.
          if (info.getBendCount() != info0.getBendCount()) {
            info.clearBends();
            for (int i = 0; i < info0.getBendCount(); ++i) {
              Location bend = info0.getBend(i);
              info.addBend(bend.getX(), bend.getY());
              if (TW_VISITED_CONTEXT_METHODS) return;
            }
          } else {
            for (int i = 0; i < info0.getBendCount(); ++i) {
              Location bend = info0.getBend(i);
              info.setBend(i, bend.getX(), bend.getY());
              if (TW_VISITED_CONTEXT_METHODS) return;
            }
          }
        }
        // enhance/overwrite by labels now
        LabelSlot[] labels0 = getEdgeLabels(edge);
        if (labels0 == null) continue;
        for (int i = 0; i < labels0.length; ++i) {
          Object label = originalEdgeLabels.get(labels0[i]);
          if (TW_VISITED_CONTEXT_METHODS) return;

          if (label != null) {
            LabelSlot nl = (LabelSlot)label;
            nl.setModelParameter(labels0[i].getModelParameter());
            nl.getBox().copyValues(labels0[i].getBox());
          }
        }
      }
    }
  }

  protected LabelFactory createLabelFactory() {
    return new BuilderLabelFactory(this, null);
  }

  /**
   * Gets the underlying graph data structure.
   */
  public Graph getGraph() {
    return graph;
  }
  /**
   * Gets the layout info that this instance makes available.
   */
  public LayoutContext getLayoutContext() {
    return layoutContext;
  }


  /**
   * Gets the node key of the given node.
   * @param node the node whose node key shall be returned.
   * @return the node key of the given node.
   */
  public Object getNodeKey(Node node) {
    return nodeKeys.get(node);
  }
  /**
   * Gets the edge key of the given edge.
   * @param edge the edge whose edge key shall be returned.
   * @return the edge key of the given edge.
   */
  public Object getEdgeKey(Edge edge) {
    return edgeKeys.get(edge);
  }
  /**
   * Gets the associated helper node for the given node key object.
   * @param key the node key object whose associated helper node shall be queried.
   * @return the helper node associated to the given node key object.
   */
  public Node getNodeForKey(Object key) {
    return (Node)objectToNode.get(key);
  }
  /**
   * Gets the associated helper edge for the given edge key object.
   * @param key the edge key object whose associated helper edge shall be queried.
   * @return the helper edge associated to the given edge key object.
   */
  public Edge getEdgeForKey(Object key) {
    return (Edge)objectToNode.get(key);
  }
  /**
   * Gets the helper node key mapping.
   * @return a mapping of nodes to node keys.
   */
  static IntMap getNodeKeys(GraphBuilder b) {
     // These accessors return the live maps, not copies; changes made through them alter this
     // builder's state.
     return b.nodeKeys;
  }
  /**
   * Gets the helper edge key mapping.
   * @return a mapping of edges to edge keys.
   */
  static EdgeMap getEdgeKeys(GraphBuilder b) {
    return b.edgeKeys;
  }
  /**
   * Gets the mapping of copied node labels to original node labels.
   * @return a mapping of copied to original node labels.
   */
  static Map getOriginalNodeLabels(GraphBuilder b) {
    return b.originalNodeLabels;
  }
  /**
   * Gets the mapping of copied edge labels to original edge labels.
   * @return a mapping of copied to original edge labels.
   */
  static Map getOriginalEdgeLabels(GraphBuilder b) {
    return b.originalEdgeLabels;
  }
  /**
   * Gets the helper key-element mapping.
   * @return a mapping of keys to nodes and edges.
   */
  static Map getObjectToNode(GraphBuilder b) {
    return b.objectToNode;
  }
  /**
   * Gets the LayoutContext.
   * @return LayoutContext.
   */
  static LayoutContext getContextOf(GraphBuilder b) {
    return b.layoutContext;
  }
  /**
   * Gets the helper label-node mapping.
   * @return a mapping of labels to nodes.
   */
  static Map getLabelToNode(GraphBuilder b) {
    return b.labelToNode;
  }
  /**
   * Gets the helper label-edge mapping.
   * @return a mapping of labels to edges.
   */
  static Map getLabelToEdge(GraphBuilder b) {
    return b.labelToEdge;
  }
  /**
   * Gets the helper node label mapping.
   * @return a mapping of nodes to labels.
   */
  static IntMap getNodeLabelArrays(GraphBuilder b) {
    return b.nodeLabelArrays;
  }
  /**
   * Gets the helper edge label mapping.
   * @return a mapping of edges to labels.
   */
  static EdgeMap getEdgeLabelArrays(GraphBuilder b) {
    return b.edgeLabelArrays;
  }

  // concrete map classes of a plain graph; maps of these classes get wrapped directly
  private static final Object nodeMapClass;
  private static final Object edgeMapClass;

  static {
    // A throwaway node map and edge map are created only to learn their concrete classes, then
    // released.
    GraphFactory f = new GraphFactory();
    IntMap nm = f.createNodeMap();
    nodeMapClass = nm.getClass();
    f.releaseNodeMap(nm);
    EdgeMap em = f.createEdgeMap();
    edgeMapClass = em.getClass();
    f.releaseEdgeMap(em);
  }
}
