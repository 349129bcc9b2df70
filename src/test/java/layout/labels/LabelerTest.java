/*
 * Runs the LayoutEngine's label pass on small graphs and checks where node labels end up. build()
 * sets up a triangle of three joined nodes whose positional labels start at given parameters. A
 * full layout must give every label an allowed parameter and a box that overlaps nothing.
 * placeSelected() switches the engine to mode 2 with a boolean selection map, so only the labels
 * of selected nodes move. placeNear() uses a two-box label model to show whether the engine treats
 * two label shapes as in conflict at a given spacing.
 */
package layout.labels;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Rect;
import app.geom.Size;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.EdgeLabelSpec;
import app.layout.LabelCandidate;
import app.layout.LabelDescriptor;
import app.layout.LabelGraph;
import app.layout.LabelModel;
import app.layout.LabelSlotImpl;
import app.layout.NodeBox;
import app.layout.PositionalLabelModel;
import app.layout.engine.LayoutEngine;
import org.junit.jupiter.api.Test;

class LabelerTest {

	private final LabelGraph g = new LabelGraph();
	private final PositionalLabelModel model = new PositionalLabelModel(PositionalLabelModel.ANCHOR_OUTSIDE_MASK);
	private final Node[] nodes = new Node[3];
	private final LabelDescriptor[] labels = new LabelDescriptor[3];

	/** Nodes A, B, C joined by edges, each with a 30x10 label at the given parameter. */
	private void build(int... params) {
		// A and B sit side by side 20 apart, and C sits below between them; every node is 40x30.
		double[][] at = {{0, 0}, {60, 0}, {30, 80}};
		for (int i = 0; i < 3; i++) {
			nodes[i] = g.createNode();
			g.getNodeInfo(nodes[i]).setLocation(at[i][0], at[i][1]);
			g.getNodeInfo(nodes[i]).setSize(40, 30);
			labels[i] = LabelPlacerTest.label(model, params[i], 30, 10);
			// Each label's box starts at the model's position for its parameter.
			labels[i].setBox(model.getLabelPosition(labels[i].getSize(), g.getNodeBox(nodes[i]), params[i]));
			g.getLabelFactory().addNodeLabel(nodes[i], labels[i]);
		}
		g.newEdge(nodes[0], nodes[1]);
		g.newEdge(nodes[0], nodes[2]);
		g.newEdge(nodes[1], nodes[2]);
	}

	private static Bounds bounds(Line l) {
		Rect[] c = Line.corners(l);
		// Corners 0 and 2 are taken as opposite corners: x and the top y come from them, and width
		// and height are their differences.
		return new Bounds(c[0].x, c[2].y, c[2].x - c[0].x, c[0].y - c[2].y);
	}

	@Test
	void passPlacesLabelsWithoutOverlaps() {
		build(0x8, 0x10, 0x1);
		new LayoutEngine().doLayout(g);
		for (int i = 0; i < 3; i++) {
			Object p = labels[i].getParameter();
			// The chosen parameter must be one the outside-anchor mask allows, and the box must
			// agree with it.
			assertTrue(model.matchesFlags(p));
			assertTrue(Line.approxEquals(model.getLabelPosition(labels[i].getSize(), g.getNodeBox(nodes[i]), p),
					labels[i].getBox(), 1e-9));
			for (int j = 0; j < 3; j++) {
				assertFalse(Bounds.intersects(bounds(labels[i].getBox()), g.getBounds(nodes[j])), i + " on node " + j);
				assertFalse(j != i && Bounds.intersects(bounds(labels[i].getBox()), bounds(labels[j].getBox())));
			}
		}
	}

	/** Runs the engine in mode 2 on the labels of the selected nodes. */
	private void placeSelected(LayoutEngine engine, Node... selected) {
		IntMap selection = g.createNodeMap();
		for (Node n : selected) {
			selection.setBool(n, true);
		}
		// The selection map is registered under the key the engine reports.
		g.addDataProvider(engine.getDataKey(), selection);
		engine.setMode((byte) 2);
		engine.doLayout(g);
	}

	@Test
	void modeTwoPlacesOnlySelectedLabelsAndAvoidsEdgeLabelsThatStay() {
		build(0x8, 0x8, 0x1);
		// where A's label goes without the edge label: above A
		LabelSlotImpl above = new LabelSlotImpl();
		// 30x10 at anchor (5,-4) spans x 5..35 and y -14..-4, just above A's top edge.
		above.setBox(new Line(5, -4, 30, 10, 0, -1));
		g.getLabelFactory().addEdgeLabel(g.edges().edge(), above);
		placeSelected(new LayoutEngine(), nodes[0]);
		// A, the only selected node, must leave the blocked spot, while the edge label, B and C
		// keep their places.
		assertNotEquals(0x8, labels[0].getParameter());
		assertFalse(Bounds.intersects(bounds(labels[0].getBox()), bounds(above.getBox())));
		assertEquals(5, above.getBox().getAnchorX());
		assertEquals(0x8, labels[1].getParameter());
		assertEquals(model.getLabelPosition(labels[1].getSize(), g.getNodeBox(nodes[1]), 0x8).getAnchorX(),
				labels[1].getBox().getAnchorX());
		assertEquals(0x1, labels[2].getParameter());
	}

	/** A node label model whose parameters index fixed boxes. */
	private static LabelModel fixed(Line... boxes) {
		return new LabelModel() {
			// Parameter i returns a copy of box i, whatever the size and node.
			public Line getLabelPosition(Size size, NodeBox node, Object param) {
				return new Line(boxes[(Integer) param]);
			}

			public Object getLabelParameter(Line box, NodeBox node) {
				return 0;
			}

			public NodeList createLabelList(EdgeLabelSpec label, NodeBox node) {
				NodeList list = new NodeList();
				for (int i = 0; i < boxes.length; i++) {
					// Each box becomes one candidate whose parameter is its index.
					list.add(new LabelCandidate(new Line(boxes[i]), i, label, false));
				}
				return list;
			}

			public Object getDefaultValue() {
				return 0;
			}
		};
	}

	/** The parameter that A's label gets: 0 near the label that stays, unless that conflicts. */
	private Object placeNear(Line stays, Line near, double spacing) {
		// Index 1 is a distant box of the same size; A's label falls back to it when index 0
		// conflicts.
		Line far = new Line(-500, -500, near.getWidth(), near.getHeight(), 0, -1);
		for (int i = 0; i < 2; i++) {
			nodes[i] = g.createNode();
			// The nodes sit at x -300 and 0; the fixed model ignores the node box, so these places
			// do not matter.
			g.getNodeInfo(nodes[i]).setLocation(300 * i - 300, 300);
			labels[i] = LabelPlacerTest.label(fixed(i == 0 ? near : stays, far), 0, near.getWidth(), near.getHeight());
			g.getLabelFactory().addNodeLabel(nodes[i], labels[i]);
		}
		// Node 1 is not selected, so its label keeps this box, and A's label is judged against it.
		labels[1].setBox(new Line(stays));
		LayoutEngine engine = new LayoutEngine();
		engine.setSpacing(spacing);
		placeSelected(engine, nodes[0]);
		return labels[0].getParameter();
	}

	@Test
	void conflictsAreMeasuredBetweenShapesAgainstTheSpacing() {
		double r = Math.sqrt(0.5);
		// 40x6 turned 45 degrees; the second lies 2.49 beyond the first's top side
		Line turned = new Line(100, 100, 40, 6, r, -r);
		// Shifted 8.49 along the up vector (r,-r), the second box's base lies 2.49 past the first
		// box's top, which clears spacing 0.
		assertEquals(0, placeNear(turned, new Line(100 + 8.49 * r, 100 - 8.49 * r, 40, 6, r, -r), 0));
		// upright boxes 3 apart in x and 4 in y: gap 5
		Line box = new Line(0, 10, 10, 10, 0, -1), off = new Line(13, 24, 10, 10, 0, -1);
		// The boxes' nearest corners are sqrt(9+16) = 5 apart, which clears spacing 4 but
		// conflicts at 6 and pushes the label to box 1. A fresh instance gives each call its own
		// graph, since placeNear adds two nodes every time.
		assertEquals(0, new LabelerTest().placeNear(box, off, 4));
		assertEquals(1, new LabelerTest().placeNear(box, off, 6));
	}
}
