package graph.traversal;

import app.graph.Edge;

/**
 * A frame on the stack of the depth first search.
 */
class SearchFrame {

  /**
   * A plain mutable frame whose fields start as 0 or null.
   */
  int depth;
  int low;
  Edge parentEdge;
  Edge pendingEdge;
}
