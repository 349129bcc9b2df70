package graph.traversal;

import app.graph.Edge;
import app.graph.Node;
import app.graph.Ports;

/**
 * A search visitor to collect reversed edges.
 */
class ReversedEdgeCollector extends DepthFirstSearch {

  /**
   * The result data structure for reversed edges.
   */
  private final Ports reversed;

  ReversedEdgeCollector(final Ports reversed) {
    this.reversed = reversed;
  }

  /**
   * Adds reversed edges to the result data structure.
   */
  @Override
  protected void onEdge(final Edge e, final Node m, final boolean discovered) {
    // m is the newly reached node, so source == m means a tree edge followed from target to
    // source.
    if (discovered && e.source() == m) {
      // mark edge as reversed
      reversed.addReversed(e);
    }
  }
}
