package app.layout;

import app.graph.Edge;
import app.graph.Node;
import guard.keys.LongKeyProvider;

/**
 * Manages the node label and edge label mappings of a {@link LabelGraph}.
 */
class LabelRegistry extends LabelLayouterBase {
  private final LabelGraph owner;
  private static final long KEY = LongKeyProvider.forKeys(-204055376262881029L, -8379861733317827592L, null).decode(188298674228587L);
  
  /**
   * Construction goes through the package constructor that also takes a marker.
   */
  private LabelRegistry(LabelGraph owner) {
    this.owner = owner;
  }
  public LayoutGraph getOwner() {
    return owner;
  }
  
  /**
   * Associates this node label to a node. Note that a node label cannot be associated to
   * another node for this layouter (without previously removing the association).
   * @param parent the node this label shall be associated.
   * @param label the node label to be associated.
   */
  public void addNodeLabel(Node parent, NodeLabelSpec label) {
    long key = KEY ^ 0x128ae1b2d9f7L;
    LayoutGraph target = getOwner();
    // A label may belong to only one node. Adding it twice throws even when the parent is the
    // same.
    if (containsNodeLabel(target, label)) {
      throw new IllegalArgumentException("NodeLabelLayout already added!");
    }
    // No labels yet means an empty array, so the first label produces an array of length 1.
    NodeLabelSpec[] nodeLabel = getNodeLabels(target, parent);
    if (nodeLabel == null) nodeLabel = new NodeLabelSpec[0];
    NodeLabelSpec[] labels = new NodeLabelSpec[nodeLabel.length + 1];
    // The new array is stored before it is filled. This works because the stored reference is the
    // same array that is filled next.
    setNodeLabelsOwner(target, parent, labels);
    System.arraycopy(nodeLabel, 0, labels, 0, nodeLabel.length);
    labels[nodeLabel.length] = label;
    mapLabelToNode(target, parent, label);
  }
  /**
   * Associates this edge label to an edge. Note that an edge label cannot be associated to
   * another edge for this layouter (without previously removing the association).
   * @param parent the edge this label shall be associated.
   * @param label the edge label to be associated.
   */
  public void addEdgeLabel(Edge parent, LabelSlot label) {
    long key = KEY ^ 0x3e18cc287237L;
    LayoutGraph target = getOwner();
    // Same rule as for node labels: an edge label may be registered only once.
    if (containsEdgeLabel(target, label)) {
      throw new IllegalArgumentException("EdgeLabelLayout already added!");
    }
    LabelSlot[] edgeLabel = getEdgeLabels(target, parent);
    if (edgeLabel == null) edgeLabel = new LabelSlot[0];
    LabelSlot[] labels = new LabelSlot[edgeLabel.length + 1];
    setEdgeLabels(target, parent, labels);
    System.arraycopy(edgeLabel, 0, labels, 0, edgeLabel.length);
    labels[edgeLabel.length] = label;
    mapLabelToEdge(target, parent, label);
  }
  
  private void mapLabelToNode(LayoutGraph target, Node parent, NodeLabelSpec label) {
    ((LabelGraph)target).labelToNode.put(label, parent);
  }
  private boolean containsNodeLabel(LayoutGraph target, NodeLabelSpec label) {
    return ((LabelGraph)target).labelToNode.containsKey(label);
  }
  private void mapLabelToEdge(LayoutGraph target, Edge parent, LabelSlot label) {
    ((LabelGraph)target).labelToEdge.put(label, parent);
  }
  private boolean containsEdgeLabel(LayoutGraph target, LabelSlot label) {
    return ((LabelGraph)target).labelToEdge.containsKey(label);
  }
  void setNodeLabelsOwner(LayoutGraph target, Node parent, NodeLabelSpec[] labels) {
    ((LabelGraph)target).nodeLabels.put(parent, labels);
  }
  NodeLabelSpec[] getNodeLabels(LayoutGraph target, Node parent) {
    return (NodeLabelSpec[])((LabelGraph)target).nodeLabels.get(parent);
  }
  /**
   * Only the label-to-node entry is removed; the node's label array is left unchanged.
   */
  void removeNodeLabel(LayoutGraph target, NodeLabelSpec anon) {
    ((LabelGraph)target).labelToNode.remove(anon);
  }
  void setEdgeLabels(LayoutGraph target, Edge parent, LabelSlot[] labels) {
    ((LabelGraph)target).edgeLabels.put(parent, labels);
  }
  LabelSlot[] getEdgeLabels(LayoutGraph target, Edge parent) {
    return (LabelSlot[])((LabelGraph)target).edgeLabels.get(parent);
  }
  void removeEdgeLabel(LayoutGraph target, LabelSlot anon) {
    ((LabelGraph)target).labelToEdge.remove(anon);
  }

  LabelRegistry(LabelGraph owner, az marker) {
    this(owner);
  }
}
