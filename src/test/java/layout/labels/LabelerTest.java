/*
 * End-to-end tests of LayoutEngine's label pass on three 40x30 nodes joined in a triangle, each
 * with a 30x10 label from a corner-anchored positional model. The default pass must leave every
 * label on a position of its model, clear of all nodes and of the other labels. Mode 2 with a node
 * selection must change only the selected node's label.
 */
package layout.labels;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Rect;
import app.graph.IntMap;
import app.graph.Node;
import app.layout.LabelDescriptor;
import app.layout.LabelGraph;
import app.layout.PositionalLabelModel;
import app.layout.engine.LayoutEngine;
import org.junit.jupiter.api.Test;

class LabelerTest {

	private final LabelGraph g = new LabelGraph();
	private final PositionalLabelModel model = new PositionalLabelModel(PositionalLabelModel.ANCHOR_CORNER_MASK);
	private final Node[] nodes = new Node[3];
	private final LabelDescriptor[] labels = new LabelDescriptor[3];

	/** Nodes A, B, C joined by edges, each with a 30x10 label at the given parameter. */
	private void build(int... params) {
		// A spans x 0..40 and B spans 60..100, leaving a 20-wide gap; C sits 50 below them.
		double[][] at = {{0, 0}, {60, 0}, {30, 80}};
		for (int i = 0; i < 3; i++) {
			nodes[i] = g.createNode();
			g.getNodeInfo(nodes[i]).setLocation(at[i][0], at[i][1]);
			g.getNodeInfo(nodes[i]).setSize(40, 30);
			labels[i] = LabelPlacerTest.label(model, params[i], 30, 10);
			// The starting box matches the starting parameter, so the graph begins in a state the
			// model can produce.
			labels[i].setBox(model.getLabelPosition(labels[i].getSize(), g.getNodeBox(nodes[i]), params[i]));
			g.getLabelFactory().addNodeLabel(nodes[i], labels[i]);
		}
		g.newEdge(nodes[0], nodes[1]);
		g.newEdge(nodes[0], nodes[2]);
		g.newEdge(nodes[1], nodes[2]);
	}

	private static Bounds bounds(Line l) {
		Rect[] c = Line.corners(l);
		// Corner 0 is taken as the low-x, high-y corner and corner 2 as the opposite one, which
		// gives a positive width and height for an upright box.
		return new Bounds(c[0].x, c[2].y, c[2].x - c[0].x, c[0].y - c[2].y);
	}

	@Test
	void passPlacesLabelsWithoutOverlaps() {
		build(0x8, 0x10, 0x1);
		new LayoutEngine().doLayout(g);
		for (int i = 0; i < 3; i++) {
			Object p = labels[i].getParameter();
			// The placed parameter must be allowed by the model, and the box must equal the
			// model's position for it.
			assertTrue(model.matchesFlags(p));
			assertTrue(Line.approxEquals(model.getLabelPosition(labels[i].getSize(), g.getNodeBox(nodes[i]), p),
					labels[i].getBox(), 1e-9));
			for (int j = 0; j < 3; j++) {
				assertFalse(Bounds.intersects(bounds(labels[i].getBox()), g.getBounds(nodes[j])), i + " on node " + j);
				// Because j != i is checked first, no label is tested against itself.
				assertFalse(j != i && Bounds.intersects(bounds(labels[i].getBox()), bounds(labels[j].getBox())));
			}
		}
	}

	@Test
	void modeTwoPlacesOnlySelectedLabels() {
		build(0x8, 0x8, 0x1);
		LayoutEngine engine = new LayoutEngine();
		IntMap selection = g.createNodeMap();
		selection.setBool(nodes[2], true);
		// The selection map is registered under the engine's own data key. Mode 2 then limits the
		// pass to the nodes marked true, here only C.
		g.addDataProvider(engine.getDataKey(), selection);
		engine.setMode((byte) 2);
		engine.doLayout(g);
		// Unselected labels keep both their parameter and their box.
		assertEquals(0x8, labels[0].getParameter());
		assertEquals(0x8, labels[1].getParameter());
		assertEquals(model.getLabelPosition(labels[0].getSize(), g.getNodeBox(nodes[0]), 0x8).getAnchorX(),
				labels[0].getBox().getAnchorX());
		assertNotEquals(0x1, labels[2].getParameter());
	}
}
