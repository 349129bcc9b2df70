package graph.traversal;

import app.graph.Edge;
import app.graph.IntMap;
import app.graph.Node;

/**
 * Checker for bipartite graphs.
 */
class BipartiteChecker extends DepthFirstSearch {

  IntMap colors;
  boolean bipartite = true;

  BipartiteChecker(final IntMap colors) {
    this.colors = colors;
  }

  /**
   * Gives an uncolored node the first color.
   */
  @Override
  protected void onVisit(final Node m, final int num) {
    // Only roots arrive uncolored; a tree edge reaches onEdge first and colors the child there.
    if (colors.get(m) == null) {
      colors.put(m, Color.LEFT);
    }
  }

  /**
   * Colors an uncolored node opposite to the other end of the edge, else checks that both ends differ.
   */
  @Override
  protected void onEdge(final Edge e, final Node m, final boolean discovered) {
    final Node t = e.opposite(m);
    if (colors.get(m) == null) {
      colors.put(m, colors.get(t) == Color.LEFT ? Color.RIGHT : Color.LEFT);
      return;
    }

    // Once false it stays false. The search is not stopped, so later edges are still checked.
    if (colors.get(m) == colors.get(t)) {
      bipartite = false;
    }
  }
}
