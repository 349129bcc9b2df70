/*
 * Fills two caller-supplied arrays, by node index, with each node's depth first visit number and
 * its finish order.
 */
package graph.traversal;

import app.graph.Node;

/**
 * Number nodes in DFS order.
 */
class NumberingVisitor extends DepthFirstSearch {

  private final int[] dfsNumbers, compNumbers;

  NumberingVisitor(final int[] dfsNumbers, final int[] compNumbers) {
    this.dfsNumbers = dfsNumbers;
    this.compNumbers = compNumbers;
  }

  @Override
  protected void onFinish(final Node m, final int num, final int comp) {
    // Both arrays must cover every node index reached.
    dfsNumbers[m.index()] = num;
    compNumbers[m.index()] = comp;
  }
}
