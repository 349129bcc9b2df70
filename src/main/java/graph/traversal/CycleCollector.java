package graph.traversal;

import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node;
import app.graph.Ports;

/**
 * A search visitor that collects the edges of a cycle.
 */
class CycleCollector extends DepthFirstSearch {

  /**
   * Set once the first cycle closes. Nothing here resets it, so later callbacks on this instance
   * add nothing.
   */
  boolean cycleFound;

  /**
   * The found cycle (if any).
   */
  private final Ports cycle;

  CycleCollector(final Ports cycle) {
    this.cycle = cycle;
    cycleFound = false;
  }

  /**
   * Adds edges to the result cycle data structure.
   */
  @Override
  protected void onEdge(final Edge e, final Node m, final boolean discovered) {

    if (!cycleFound) { // not set yet

      // look for a cycle
      if (nodeMarks.get(m) == ON_STACK) {

        cycleFound = true;
        // The outer search loop ends, but the current node's remaining edges still reach onEdge,
        // so the guard above matters.
        stop(); // we got what we need

        // the cycle is the tail of the path that runs from m to the node the closing edge leaves
        int keep = 0;
        for (Node v = e.opposite(m); v != m; keep++) {
          v = ((Edge) cycle.get(cycle.size() - 1 - keep)).opposite(v);
        }
        // cut away the leading edges that run from the root to m
        final EdgeIterator it = cycle.iterator();
        int size = cycle.size();
        // Drop edges from the front until keep remain; size counts what remains.
        it.reset();
        while (it.hasNext()) {
          if (size == keep) {
            break;
          }
          it.remove();
          size--;
        }

        if (e.isBackward()) {
          // clear cycle edges
          cycle.clear();
        }

        // mark current edge for search result
        cycle.addEdge(e);

      } else if (discovered) {
        // candidate for found cycle
        cycle.addEdge(e);
      }
    }
  }

  /**
   * Takes the finished node's tree edge off the collected path.
   */
  @Override
  protected void onBackEdge(final Edge e, final Node m) {
    if (!cycleFound) { // not set yet
      // The finished node's tree edge is the last one on the path. Nothing changes once the cycle
      // is found.
      cycle.removeLast();
    } // else ignore
  }
}
