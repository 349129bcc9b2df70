package graph.traversal;

import app.graph.Node;

/**
 * A cursor for stepping through nodes.
 */
interface NodeCursor {

  /**
   * Returns true if the cursor is valid and false if there are no more nodes.
   */
  boolean hasNext();

  /**
   * Steps to the next node.
   * Use {@link #currentNode()} for accessing the current node.
   */
  void advance();

  /**
   * The current node.
   */
  Node currentNode();

  /**
   * Sets the level of a node.
   */
  void setLevel(Node node, int level);

  /**
   * Sets the order of a node.
   */
  void setOrder(Node node, int order);
}
