/*
 * Checks which candidate records LabelPlacer.placeLabels lists for one node label. A free
 * placement model gives a ring of grid slots around the node, and a positional model gives its
 * allowed positions. With the flag set, only the label's current place is listed. Records are
 * compared through their upright top-left corners. The second test shows the number of slots along
 * a side shrinking as the graph gets more nodes.
 */
package layout.labels;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Line;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.FreePlacementModel;
import app.layout.LabelDescriptor;
import app.layout.LabelModel;
import app.layout.LabelRecord;
import app.layout.LayoutGraph;
import app.layout.LabelGraph;
import app.layout.PositionalLabelModel;
import org.junit.jupiter.api.Test;

class LabelPlacerTest {

	private final LabelGraph g = new LabelGraph();

	private Node node(double x, double y, double w, double h) {
		Node n = g.createNode();
		g.getNodeInfo(n).setLocation(x, y);
		g.getNodeInfo(n).setSize(w, h);
		return n;
	}

	/**
	 * Builds an upright w by h box with its top-left corner at the origin: anchor (0,h), up vector
	 * (0,-1). LabelerTest reuses this helper.
	 */
	static LabelDescriptor label(LabelModel model, Object param, double w, double h) {
		LabelDescriptor d = new LabelDescriptor();
		d.setModel(model);
		d.setParameter(param);
		d.setBox(new Line(0, h, w, h, 0, -1));
		return d;
	}

	/** Top-left corner of the candidate box (upright). */
	private static String at(Object rec) {
		Line l = ((LabelRecord) rec).getShape();
		// The int casts truncate fractions, which is exact for the whole-number boxes used here.
		return (int) l.getAnchorX() + "," + (int) (l.getAnchorY() - l.getHeight());
	}

	@Test
	void candidatesOfFreeOwnAndOtherModels() {
		Node n = node(0, 0, 60, 100);
		NodeList free = LabelPlacer.placeLabels(g, n, label(new FreePlacementModel(), null, 20, 20), null, false);
		StringBuilder s = new StringBuilder();
		for (Object r : free.toArray()) {
			s.append(at(r)).append(' ');
		}
		// For a 60x100 node and a 20x20 label, the slots keep a gap of 4. Columns at x -24 and 64
		// step down by 20 to y 80. Rows at y -24 and 104 then step across from x -20 to 60.
		assertEquals("-24,0 64,0 -24,20 64,20 -24,40 64,40 -24,60 64,60 -24,80 64,80 "
				+ "-20,-24 -20,104 0,-24 0,104 20,-24 20,104 40,-24 40,104 60,-24 60,104 ", s.toString());

		// a label without a model or parameter: its own box first, then the same grid
		LabelDescriptor bare = label(null, null, 20, 20);
		Object[] recs = LabelPlacer.placeLabels(g, n, bare, null, true).toArray();
		assertEquals(1, recs.length);
		// With the flag set, the single record reuses the label's own shape object.
		assertSame(bare.getShape(), ((LabelRecord) recs[0]).getShape());
		assertEquals(free.size(), LabelPlacer.placeLabels(g, n, bare, null, false).size());

		PositionalLabelModel plm = new PositionalLabelModel(0x1 | 0x20);
		LabelDescriptor own = label(plm, 0x20, 20, 10);
		recs = LabelPlacer.placeLabels(g, n, own, null, false).toArray();
		assertEquals(2, recs.length);
		assertEquals(0x1, ((LabelRecord) recs[0]).getParameter());
		// Mask 0x1|0x20 allows two positions. 0x1 is listed first, 14 above the node top (height
		// 10 plus gap 4), and 0x20 is at 104, below the node.
		assertEquals("20,-14 20,104", at(recs[0]) + " " + at(recs[1]));

		recs = LabelPlacer.placeLabels(g, n, own, null, true).toArray();
		assertEquals(1, recs.length);
		assertEquals(0x20, ((LabelRecord) recs[0]).getParameter());

		recs = LabelPlacer.placeLabels(g, n, own, new FreePlacementModel(), false).toArray();
		// Given another model, the 30 records still each match the positional model's box for
		// their parameter.
		assertEquals(30, recs.length);
		for (Object r : recs) {
			LabelRecord rec = (LabelRecord) r;
			Line expected = plm.getLabelPosition(rec.getShape().getSize(), g.getNodeBox(n), rec.getParameter());
			assertTrue(Line.approxEquals(expected, rec.getShape(), 1e-9));
		}
	}

	@Test
	void verticalSlotsAreCappedByGraphSize() {
		// A node 1000 high could fit many 20-high slots per side; the loop counts only those in
		// the left column at x -24.
		Node n = node(0, 0, 20, 1000);
		LabelDescriptor l = label(new FreePlacementModel(), null, 20, 20);
		int[] caps = {15, 10, 5};
		int[] nodes = {1, 101, 501};
		for (int i = 0; i < caps.length; i++) {
			// Nodes are only ever added, so the graph grows to 1, then 101, then 501 nodes across
			// the rounds.
			while (g.nodeCount() < nodes[i]) {
				g.createNode();
			}
			int left = 0;
			for (Object r : LabelPlacer.placeLabels(g, n, l, null, false).toArray()) {
				left += ((LabelRecord) r).getShape().getAnchorX() == -24 ? 1 : 0;
			}
			assertEquals(caps[i], left);
		}
	}
}
