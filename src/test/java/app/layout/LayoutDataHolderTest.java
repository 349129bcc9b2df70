/*
 * Checks LayoutDataHolder in two ways. First, applyLayout registers its selection provider under
 * the holder's key only while the run reads it, then restores the previous provider or none.
 * Second, as the edge label placer of a PartitionLayout, it moves only the label of the edge that
 * crosses partitions, and that label ends clear of the nodes, the node labels and the other edge
 * labels. The helpers build 40x30 nodes with outside-anchored labels and edge labels under BESIDE,
 * a small model that puts a box on the centre line or 22 to either side of it.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Size;
import app.graph.Edge;
import app.graph.Map2;
import app.graph.Node;
import app.util.MapAdapter;
import org.junit.jupiter.api.Test;

class LayoutDataHolderTest {

	private final LabelGraph g = new LabelGraph();
	private final PositionalLabelModel model = new PositionalLabelModel(PositionalLabelModel.ANCHOR_OUTSIDE_MASK);

	/** A 40x30 node at (x, y) with a 30x10 label at the parameter. */
	private LabelDescriptor labelled(double x, double y, int param) {
		// The label box comes from the model at the given parameter, so each label starts where
		// its parameter places it.
		Node n = g.createNode();
		g.getNodeInfo(n).setLocation(x, y);
		g.getNodeInfo(n).setSize(40, 30);
		LabelDescriptor d = new LabelDescriptor();
		d.setModel(model);
		d.setParameter(param);
		d.setBox(model.getLabelPosition(new Size(30, 10), g.getNodeBox(n), param));
		g.getLabelFactory().addNodeLabel(n, d);
		return d;
	}

	@Test
	void applyLayoutRegistersTheSelectionForTheRunOnly() {
		// The nodes are 40 wide, so a at x 0 and b at x 45 leave a 5 gap between them; nb is b's
		// node, the last one created.
		LabelDescriptor a = labelled(0, 0, 0x8), b = labelled(45, 0, 0x10);
		Node nb = g.lastNode();
		LayoutDataHolder holder = new LayoutDataHolder();
		Object key = holder.getValue();
		Map2 before = g.createNodeMap();
		g.addDataProvider(key, before);
		// While the run reads it, getBool checks that it is the provider registered under the key,
		// which proves the registration; it selects only nb.
		Map2 cut = new MapAdapter() {
			public boolean getBool(Object o) {
				assertSame(this, g.getDataProvider(key));
				return o == nb;
			}
		};
		holder.applyLayout(g, null, cut);
		// The earlier provider is back afterwards; the unselected label a keeps 0x8, while b is
		// moved to 0x1.
		assertSame(before, g.getDataProvider(key));
		assertEquals(0x8, a.getParameter());
		assertEquals(0x1, b.getParameter());

		// With no provider registered beforehand, none is left after the run.
		g.removeDataProvider(key);
		holder.applyLayout(g, null, cut);
		assertNull(g.getDataProvider(key));
	}

	/** An edge model: 0 centres the box on the middle of the centre-to-centre path, -1 and 1 put it 22 to either side. */
	private static final LabelModelImpl BESIDE = new LabelModelImpl() {
		// off scales the perpendicular (-dy, dx) to length 22 * param; from centre (20, 15) to
		// (80, 15), dx = 60 and dy = 0, so param 1 centres the box at (50, 37) and param -1 at
		// (50, -7).
		public Line getLabelPosition(Size size, EdgeContext path, NodeBox s, NodeBox t, Object param) {
			double dx = t.getX() + t.getWidth() / 2 - s.getX() - s.getWidth() / 2;
			double dy = t.getY() + t.getHeight() / 2 - s.getY() - s.getHeight() / 2;
			double off = (Integer) param * 22 / Math.hypot(dx, dy);
			Line box = new Line(0, 0, size.getWidth(), size.getHeight(), 0, -1);
			box.setCenter(s.getX() + s.getWidth() / 2 + dx / 2 - dy * off, s.getY() + s.getHeight() / 2 + dy / 2 + dx * off);
			return box;
		}

		// The parameter is the one among -1, 0 and 1 whose box anchor lies nearest to the given
		// box's anchor; the strict < keeps the earlier one on a tie.
		public Object getLabelParameter(Line box, EdgeContext path, NodeBox s, NodeBox t) {
			Line[] at = {getLabelPosition(box.getSize(), path, s, t, -1), getLabelPosition(box.getSize(), path, s, t, 0),
					getLabelPosition(box.getSize(), path, s, t, 1)};
			int best = 0;
			for (int i = 1; i < 3; i++) {
				if (Math.hypot(at[i].getAnchorX() - box.getAnchorX(), at[i].getAnchorY() - box.getAnchorY())
						< Math.hypot(at[best].getAnchorX() - box.getAnchorX(), at[best].getAnchorY() - box.getAnchorY())) {
					best = i;
				}
			}
			return best - 1;
		}
	};

	/**
	 * Turns an upright Line, anchored at its lower-left corner, into Bounds whose y is the top
	 * edge.
	 */
	private static Bounds bounds(Line upright) {
		return new Bounds(upright.getAnchorX(), upright.getAnchorY() - upright.getHeight(), upright.getWidth(), upright.getHeight());
	}

	private LabelSlotImpl edgeLabel(Edge e) {
		LabelSlotImpl slot = new LabelSlotImpl();
		slot.setLabelModel(BESIDE);
		slot.setModelParameter(0);
		// Parameter 0, so each edge label starts centred on its edge's centre line.
		slot.setBox(BESIDE.getLabelPosition(new Size(30, 10), g.getEdgeContext(e), g.getNodeBox(e.source()), g.getNodeBox(e.target()), 0));
		g.getLabelFactory().addEdgeLabel(e, slot);
		return slot;
	}

	@Test
	void partitionLayoutMovesTheCutEdgesLabelOffItsEdge() {
		// The nodes form a square at (0, 0), (60, 0), (60, 100) and (0, 100), each with a label at
		// 0x8.
		LabelDescriptor[] nodeLabels = {labelled(0, 0, 0x8), labelled(60, 0, 0x8), labelled(60, 100, 0x8), labelled(0, 100, 0x8)};
		Line[] before = new Line[4];
		for (int i = 0; i < 4; i++) {
			before[i] = new Line(nodeLabels[i].getBox());
		}
		Node[] n = g.nodeArray();
		Edge cut = g.newEdge(n[1], n[2]);
		LabelSlotImpl[] labels = {edgeLabel(g.newEdge(n[0], n[1])), edgeLabel(cut), edgeLabel(g.newEdge(n[2], n[3]))};
		Line[] edgeBefore = {new Line(labels[0].getBox()), null, new Line(labels[2].getBox())};
		PartitionLayout layout = new PartitionLayout();
		// n[2] and n[3] go to partition 1, so of the three edges only the n[1] to n[2] edge
		// crosses partitions.
		layout.setPartitionFinder((graph, part) -> {
			part.setInt(n[2], 1);
			part.setInt(n[3], 1);
		});
		layout.setEdgeLabelPlacer(new LayoutDataHolder());
		layout.doLayout(g);
		Line moved = labels[1].getBox();
		// The cut edge's label must have left its first segment and taken a side parameter, not 0.
		assertFalse(g.getEdgePath(cut).segmentAt(0).intersects(moved));
		assertNotEquals(0, labels[1].getParameter());
		// The moved label must clear every node and node label, and the node labels must keep
		// their parameter and box exactly.
		for (int i = 0; i < 4; i++) {
			assertFalse(Line.intersects(moved, g.getBounds(n[i]), 0));
			assertEquals(0x8, nodeLabels[i].getParameter());
			assertTrue(Line.approxEquals(before[i], nodeLabels[i].getBox(), 0));
			assertFalse(Line.intersects(moved, bounds(nodeLabels[i].getBox()), 0), "node label " + i);
		}
		// i takes only 0 and 2, the uncut edges, whose labels stay at parameter 0 with unchanged
		// boxes.
		for (int i = 0; i < 3; i += 2) {
			assertEquals(0, labels[i].getParameter());
			assertTrue(Line.approxEquals(edgeBefore[i], labels[i].getBox(), 0));
			assertFalse(Line.intersects(moved, bounds(labels[i].getBox()), 0), "edge label " + i);
		}
		// Nothing stays registered under the key that a new holder reports.
		assertNull(g.getDataProvider(new LayoutDataHolder().getValue()));
	}
}
