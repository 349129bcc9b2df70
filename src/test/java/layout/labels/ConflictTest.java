/*
 * Unit tests for four helpers of label conflict handling: an angular comparator over points, a
 * pairwise conflict counter, a cost-ordered node queue and a map-backed boolean lookup. Each test
 * builds its inputs directly and checks the results through public calls. The counter test also
 * sets the thread's interrupt flag, and clears it again before returning.
 */
package layout.labels;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Line;
import app.geom.Rect;
import app.geom.Segment;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.SequenceUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class ConflictTest {

	@Test
	void angleSorterGoesRoundTheCentroid() {
		Rect[] p = {new Rect(0, 0), new Rect(10, 0), new Rect(10, 10), new Rect(0, 10)};
		// The expected string fixes the order the comparator gives for the corners of a 10x10
		// square: (0,10) first, then (0,0), (10,0) and (10,10).
		Arrays.sort(p, new AngleSorter(p, null));
		StringBuilder s = new StringBuilder();
		for (Rect r : p) {
			s.append((int) r.x).append(',').append((int) r.y).append(' ');
		}
		assertEquals("0,10 0,0 10,0 10,10 ", s.toString());
	}

	private static Feature seg(double x1, double y1, double x2, double y2) {
		return new Feature(1, new Segment(new Rect(x1, y1), new Rect(x2, y2)), null, null);
	}

	/** A 10x10 box at (x, y); a candidate (shape null) has its box as shape. */
	private static Feature box(int kind, Object shape, Object parent, double x, double y) {
		// The anchor is the bottom-left corner and the up vector is (0,-1), so the box covers
		// x..x+10 and y..y+10. For (0,0) that is 0..10 on both axes.
		Line l = new Line(x, y + 10, 10, 10, 0, -1);
		return new Feature(kind, shape == null ? l : shape, parent, l);
	}

	@Test
	void counterCountsCrossingsOverlapsAndOtherOwners() {
		ConflictCounter cc = new ConflictCounter(new ConflictSweep(new Graph(), new ArrayList(), 0));
		Object owner = "A";
		Feature[][] pairs = {
				{seg(0, 0, 10, 10), seg(0, 10, 10, 0)},
				{seg(0, 0, 10, 0), seg(0, 5, 10, 5)},
				{seg(-5, 5, 20, 5), box(0, null, owner, 0, 0)},
				{seg(-5, 15, 20, 15), box(0, null, owner, 0, 0)},
				{box(0, null, owner, 0, 0), box(2, "B", null, 5, 5)},
				{box(0, null, owner, 0, 0), box(2, owner, null, 5, 5)}};
		int[] counted = {1, 0, 1, 0, 1, 0};
		for (int i = 0; i < pairs.length; i++) {
			cc.handle(pairs[i][0], pairs[i][1]);
			// Every feature is fresh, so its count is what this single handle call added, and both
			// sides of a pair get it.
			assertEquals(counted[i], pairs[i][0].conflicts, "pair " + i);
			assertEquals(counted[i], pairs[i][1].conflicts, "pair " + i);
		}
		// With the flag set, handle throws IllegalStateException. The finally block clears the
		// flag so later tests on this thread are not interrupted.
		Thread.currentThread().interrupt();
		try {
			assertThrows(IllegalStateException.class, () -> cc.handle(pairs[0][0], pairs[0][1]));
		} finally {
			Thread.interrupted();
		}
	}

	@Test
	void costQueuePollsHighestCostFirst() {
		Graph g = new Graph();
		Node x = g.createNode(), y = g.createNode(), z = g.createNode();
		IntMap cost = g.createNodeMap();
		cost.setDouble(x, 2);
		cost.setDouble(y, 5);
		cost.setDouble(z, 3);
		SequenceUtil all = new SequenceUtil();
		all.add(x);
		all.add(y);
		all.add(z);
		CostQueue q = new CostQueue(g, cost);
		// The queue polls by descending cost: y at 5, then z at 3, then x at 2.
		q.demoteAll(all);
		assertSame(y, q.poll());
		assertSame(z, q.poll());
		assertSame(x, q.poll());
		assertTrue(q.isEmpty());

		q.demoteAll(all);
		// setCost writes through to the shared cost map and reorders the queue, so y at 1 now
		// comes out last.
		q.setCost(y, 1);
		assertEquals(1, cost.getDouble(y));
		assertSame(z, q.poll());
		assertSame(x, q.poll());
		assertSame(y, q.poll());

		q.demoteAll(all);
		q.remove(y);
		assertSame(z, q.poll());
		assertSame(x, q.poll());
		assertTrue(q.isEmpty());
	}

	@Test
	void membershipIsTrueOnlyForNonNullValues() {
		HashMap map = new HashMap();
		map.put("e1", "x");
		map.put("e2", null);
		// Only a key mapped to a non-null value gives true; a null value and an absent key both
		// give false.
		MapMembership m = new MapMembership(null, map);
		assertTrue(m.getBool("e1"));
		assertFalse(m.getBool("e2"));
		assertFalse(m.getBool("e3"));
	}
}
