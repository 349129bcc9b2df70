package graph.traversal;

import app.graph.Node;

/**
 * Number nodes in DFS order.
 */
class NumberingVisitor extends DepthFirstSearch {

  private final int[] dfsNumbers, finishNumbers;

  NumberingVisitor(final int[] dfsNumbers, final int[] finishNumbers) {
    this.dfsNumbers = dfsNumbers;
    this.finishNumbers = finishNumbers;
  }

  @Override
  protected void onFinish(final Node m, final int num, final int finishNum) {
    // Arrays are indexed by m.index(). num is the visit number and finishNum the finish order,
    // from 1.
    dfsNumbers[m.index()] = num;
    finishNumbers[m.index()] = finishNum;
  }
}
