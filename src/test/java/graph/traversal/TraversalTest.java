/*
 * Exercises the traversal package on small graphs built on the shared Graph g. It covers visit and
 * finish numbering by NumberingVisitor, the effect of the traverseAll and reverse flags, and
 * stop() lasting only one run. It also checks two-colouring, cycle and reversed-edge collection,
 * k-means clustering seeded from given centres, and the three distance metrics. Node i of each
 * helper-built array has index i, which the expected arrays rely on.
 */
package graph.traversal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Rect;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Map2;
import app.graph.Node;
import app.graph.Ports;
import org.junit.jupiter.api.Test;

class TraversalTest {

  private final Graph g = new Graph();

  private Node[] nodes(int n) {
    Node[] a = new Node[n];
    for (int i = 0; i < n; i++) {
      a[i] = g.createNode();
    }
    return a;
  }

  /**
   * Both arrays are indexed by node index; a node the search never reaches keeps 0 in them.
   */
  private int[][] number(boolean traverseAll, boolean reverse, Node start) {
    int[] visit = new int[g.nodeCount()], finish = new int[g.nodeCount()];
    NumberingVisitor v = new NumberingVisitor(visit, finish);
    v.setTraverseAll(traverseAll);
    v.setReverse(reverse);
    v.runFrom(g, start);
    return new int[][] {visit, finish};
  }

  @Test
  void numbersNodesInVisitAndFinishOrder() {
    Node[] n = nodes(3);
    g.newEdge(n[0], n[1]);
    g.newEdge(n[1], n[2]);
    int[][] r = number(true, false, n[0]);
    // Along the path 0-1-2, visits count up 1, 2, 3 and finishes go the other way, because the
    // deepest node finishes first.
    assertArrayEquals(new int[] {1, 2, 3}, r[0]);
    assertArrayEquals(new int[] {3, 2, 1}, r[1]);
    // undirected by default: started in the middle it still reaches both ends
    r = number(true, false, n[1]);
    // From n[1], the out-edge to n[2] is taken first (visit 2) and the in-edge back to n[0] after
    // it (visit 3).
    assertArrayEquals(new int[] {3, 1, 2}, r[0]);
  }

  @Test
  void traverseAllAndReverseRestrictTheSearch() {
    Node[] n = nodes(4);
    g.newEdge(n[1], n[0]);
    g.newEdge(n[0], n[2]);
    // n[3] is a second component; undirected, the in-edge from n[1] is followed too
    assertArrayEquals(new int[] {1, 3, 2, 0}, number(false, false, n[0])[0]);
    assertArrayEquals(new int[] {1, 3, 2, 4}, number(true, false, n[0])[0]);
    // reverse: only source to target, so n[1] is not reached
    assertArrayEquals(new int[] {1, 0, 2, 0}, number(false, true, n[0])[0]);
  }

  @Test
  void runAfterStopSearchesFully() {
    Node[] n = nodes(3);
    g.newEdge(n[0], n[1]);
    g.newEdge(n[1], n[2]);
    int[] visits = new int[1];
    boolean[] stopNow = {true};
    // The search stops on its first visit, so the first run counts 1; with stopping switched off,
    // the second run on the same object visits all 3 nodes, so stop() does not carry over.
    DepthFirstSearch dfs = new DepthFirstSearch() {
      @Override
      protected void onVisit(Node m, int num) {
        visits[0]++;
        if (stopNow[0]) {
          stop();
        }
      }
    };
    dfs.run(g);
    assertEquals(1, visits[0]);
    stopNow[0] = false;
    visits[0] = 0;
    dfs.run(g);
    assertEquals(3, visits[0]);
  }

  @Test
  void bipartition() {
    Node[] n = nodes(4);
    for (int i = 0; i < 4; i++) {
      g.newEdge(n[i], n[(i + 1) % 4]);
    }
    IntMap colors = g.createNodeMap();
    BipartiteChecker square = new BipartiteChecker(colors);
    // The 4-cycle colours alternately, starting LEFT at n[0]; the triangle below is an odd cycle,
    // so it cannot be split.
    square.run(g);
    assertTrue(square.bipartite);
    assertSame(Color.LEFT, colors.get(n[0]));
    assertSame(Color.RIGHT, colors.get(n[1]));
    assertSame(Color.LEFT, colors.get(n[2]));
    assertSame(Color.RIGHT, colors.get(n[3]));

    Graph t = new Graph();
    Node a = t.createNode(), b = t.createNode(), c = t.createNode();
    t.newEdge(a, b);
    t.newEdge(b, c);
    t.newEdge(c, a);
    BipartiteChecker triangle = new BipartiteChecker(t.createNodeMap());
    triangle.run(t);
    assertFalse(triangle.bipartite);
  }

  private Object[] cycleOf(Node start) {
    Ports cycle = new Ports();
    // Collects into a fresh Ports the edges of the cycle found by a search rooted at start.
    new CycleCollector(cycle).runFrom(g, start);
    return cycle.toArray();
  }

  @Test
  void collectsExactlyTheCycle() {
    Node[] n = nodes(3);
    Edge e1 = g.newEdge(n[0], n[1]), e2 = g.newEdge(n[1], n[2]), e3 = g.newEdge(n[2], n[0]);
    // The cycle comes out in path order e1, e2, e3.
    assertArrayEquals(new Object[] {e1, e2, e3}, cycleOf(n[0]));

    Node r = g.createNode();
    g.newEdge(r, n[0]);
    // The tail edge from r into the cycle is not part of it.
    assertArrayEquals(new Object[] {e1, e2, e3}, cycleOf(r));
  }

  @Test
  void cycleOfSelfLoopBranchesAndTree() {
    Node[] n = nodes(4);
    g.newEdge(n[0], n[1]);
    g.newEdge(n[1], n[2]);
    g.newEdge(n[0], n[3]);
    // A tree has no cycle, so nothing is collected.
    assertEquals(0, cycleOf(n[0]).length);
    // a finished branch must not stay on the path
    Edge closing = g.newEdge(n[3], n[0]);
    Object[] c = cycleOf(n[0]);
    // Only n[0] to n[3] and the closing edge form the cycle, closing last; the n[1], n[2] branch
    // is left out.
    assertEquals(2, c.length);
    assertSame(closing, c[1]);
    Edge loop = g.newEdge(n[2], n[2]);
    g.removeEdge(closing);
    // With closing gone, the self-loop alone is a one-edge cycle.
    assertArrayEquals(new Object[] {loop}, cycleOf(n[0]));
  }

  @Test
  void reversedEdges() {
    Node[] n = nodes(3);
    g.newEdge(n[0], n[1]);
    Edge e2 = g.newEdge(n[2], n[1]);
    Ports reversed = new Ports();
    // e2 points from n[2] into n[1], so the search reaches it against its direction from n[1] and
    // records it as reversed.
    new ReversedEdgeCollector(reversed).runFrom(g, n[0]);
    assertArrayEquals(new Object[] {e2}, reversed.toArray());
  }

  @Test
  void kMeans() {
    Node[] n = nodes(4);
    Map2 points = g.createNodeMap();
    double[][] p = {{0, 0}, {0, 1}, {10, 0}, {10, 1}};
    for (int i = 0; i < 4; i++) {
      points.set(n[i], new Rect(p[i][0], p[i][1]));
    }
    IntMap clusterOf = g.createNodeMap();
    Rect[] seeds = {new Rect(0, 0), new Rect(10, 0)};
    // The points form two pairs, near x = 0 and near x = 10, so 2 clusters come back; the seeds
    // are updated in place to the pair means (0, 0.5) and (10, 0.5).
    assertEquals(2, new KMeansClusterer(g, clusterOf, points, Metrics.EUCLIDEAN, 2, 10, seeds).cluster());
    assertEquals(clusterOf.getInt(n[0]), clusterOf.getInt(n[1]));
    assertEquals(clusterOf.getInt(n[2]), clusterOf.getInt(n[3]));
    assertTrue(clusterOf.getInt(n[0]) != clusterOf.getInt(n[2]));
    assertEquals(0.5, seeds[0].y);
    assertEquals(10, seeds[1].x);
    assertEquals(0.5, seeds[1].y);
  }

  @Test
  void metrics() {
    Rect o = new Rect(0, 0), q = new Rect(3, 4);
    // For (0, 0) to (3, 4): Euclidean gives 5, Manhattan gives 3 + 4 = 7 and Chebychev gives
    // max(3, 4) = 4.
    assertEquals(5, Metrics.distance(o, q, Metrics.EUCLIDEAN));
    assertEquals(7, Metrics.distance(o, q, Metrics.MANHATTAN));
    assertEquals(4, Metrics.distance(o, q, Metrics.CHEBYCHEV));
  }
}
