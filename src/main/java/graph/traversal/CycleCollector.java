package graph.traversal;

import graph.core.Edge;
import graph.core.EdgeIterator;
import graph.core.Node;
import graph.core.Ports;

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

        // cut away leading edges that do not touch the node closing the cycle
        final EdgeIterator it = cycle.iterator();
        int size = cycle.size();
        // Drop edges from the front until one has m as source or target; size counts what remains.
        it.reset();
        while (it.hasNext()) {
          final Node s = it.edge().source();
          if (s == m || it.edge().target() == m) {
            break;
          }
          it.remove();
          size--;
        }

        // A forward closing edge keeps only the first remaining edge. With 3 left, the loop below
        // removes 2.
        if (e.isBackward()) {
          // clear cycle edges
          cycle.clear();
        } else {
          // trim the remaining edges
          while (--size > 0) {
            cycle.removeLast();
          }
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
   * Adds the last collected edge again to the result cycle data structure.
   */
  @Override
  protected void onBackEdge(final Edge e, final Node m) {
    if (!cycleFound) { // not set yet
      // Repeats the last collected edge on each step back. Nothing is added once the cycle is
      // found.
      cycle.addEdge(cycle.last());
    } // else ignore
  }
}
