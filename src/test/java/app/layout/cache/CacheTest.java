/*
 * Tests how LayoutCache groups edges by ViewKey, the keyed NodeQueue heap, and BestPairTracker's
 * choice of crossing pair. The shared cache is built on an ItemOrder whose filter excludes the
 * edge dropped, so layoutForSource(dropped) gives null.
 */
package app.layout.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import org.junit.jupiter.api.Test;

class CacheTest {

  private final Graph g = new Graph();
  private final Node a = g.createNode(), b = g.createNode();
  private final Edge e = g.newEdge(a, b), dropped = g.newEdge(a, b);
  private final LayoutCache cache = new LayoutCache(new ItemOrder(g, (x, gr) -> x == dropped));

  @Test
  void layoutCacheSharesOneGroupPerKey() {
    ViewKey k = new ViewKey(), k2 = new ViewKey();
    cache.bindKey(e, k);
    LayoutFor l0 = cache.layoutForSource(e); // created on this path first
    // After e is bound to k, the group created by the source lookup is the one layoutFor(k)
    // returns on every call.
    assertSame(l0, cache.layoutFor(k));
    assertSame(l0, cache.layoutFor(k));
    assertNull(cache.layoutForSource(dropped));
    LayoutFor l = new LayoutFor(k2, null);
    Edge f = g.newEdge(b, a);
    // bindLayout ties f to a ready group and records that group's key for f.
    cache.bindLayout(f, l);
    assertSame(k2, cache.keyOf(f));
    assertSame(l, cache.layoutFor(k2));
  }

  @Test
  void unboundEdgesGetAGroupOnlyWithOtherEdgesBetweenTheirNodes() {
    assertNull(cache.layoutForSource(e)); // the only other edge is excluded
    Edge back = g.newEdge(b, a);
    // Once an edge from b to a is added, e has another edge between its nodes and gets a group of
    // one, cached for later calls, with no key recorded.
    LayoutFor l = cache.layoutForSource(e);
    assertEquals(1, l.count());
    assertSame(l, cache.layoutForSource(e));
    assertNull(cache.keyOf(e));
    g.removeEdge(back);
    assertNull(cache.layoutForSource(back)); // no longer in the host graph
    // A group bound by hand is returned even for an edge no longer in the graph.
    LayoutFor bound = new LayoutFor((ViewKey) null, null);
    cache.bindLayout(back, bound);
    assertSame(bound, cache.layoutForSource(back));
    assertNull(cache.keyOf(back));
  }

  @Test
  void nodeQueuePollsByDistanceThenArrival() {
    QueueNode qa = new QueueNode(), qb = new QueueNode(), qc = new QueueNode();
    NodeQueue q = new NodeQueue();
    q.push(qa, 5);
    q.push(qb, 3);
    q.push(qc, 3);
    assertEquals(5, q.distanceOf(qa));
    // Lowering qa from 5 to 1 moves it ahead of qb and qc at 3.
    q.replace(qa, 1);
    assertSame(qa, q.poll());
    assertFalse(q.hasEntry(qa));
    // release takes qb out without polling, which leaves qc as the last entry.
    q.release(qb);
    assertFalse(q.hasEntry(qb));
    assertTrue(q.hasEntry(qc));
    assertSame(qc, q.poll());
    assertTrue(q.isEmpty());
  }

  @Test
  void nodeQueueKeepsHeapOrderThroughRemovalRekeyAndClear() {
    NodeQueue q = new NodeQueue();
    QueueNode[] n = new QueueNode[8];
    for (int i = 0; i < n.length; i++) {
      q.push(n[i] = new QueueNode(), i);
    }
    q.release(n[1]);
    // With costs 0 to 7 and n1 released, n0 rekeyed to 6.5 must sink past 6 and n7 rekeyed to 2.5
    // must rise between 2 and 3, which gives the poll order below.
    q.replace(n[0], 6.5); // moves down
    q.replace(n[7], 2.5); // moves up
    int[] order = {2, 7, 3, 4, 5, 6, 0};
    for (int i : order) {
      assertSame(n[i], q.poll());
    }
    for (QueueNode x : n) {
      q.push(x, 1);
      x.setQueued(true);
    }
    // clear empties the queue and resets each node's queued flag that was set by hand.
    q.clear();
    assertTrue(q.isEmpty());
    for (QueueNode x : n) {
      assertFalse(q.hasEntry(x) || x.queued);
    }
  }

  private static SequenceContext seg(double x1, double y1, double x2, double y2, int pos) {
    return new SequenceContext(new Point(x1, y1), new Point(x2, y2), pos);
  }

  @Test
  void bestPairTrackerKeepsTheWidestIntersectingPair() {
    // s1 and s2 cross at (5, 5), as do s1 and s3, while far misses s1.
    SequenceContext s1 = seg(0, 0, 10, 10, 1), s2 = seg(0, 10, 10, 0, 4), s3 = seg(0, 5, 10, 5, 2),
        far = seg(20, 0, 30, 0, 9);
    BestPairTracker t = new BestPairTracker(null);
    t.consider(s1, far);
    assertNull(BestPairTracker.bestOf(t));
    // The range is the difference of positions, 4 - 1 = 3 for s2 against 2 - 1 = 1 for s3, so the
    // s1-s2 pair stays best and reports the crossing at x 5.
    t.consider(s1, s2);
    t.consider(s1, s3);
    BestPair best = BestPairTracker.bestOf(t);
    assertSame(s2, best.second);
    assertEquals(3, best.range);
    assertEquals(5, best.point.x, 1e-9);
    assertTrue(BestPairTracker.wasReplaced(t));
    t.consider(s3, seg(5, 0, 5, 10, 5)); // a tie keeps the earlier pair
    assertSame(s2, BestPairTracker.bestOf(t).second);
  }
}
