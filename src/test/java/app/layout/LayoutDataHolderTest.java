/*
 * Tests LayoutDataHolder as a label placer. Its applyLayout must put the cut selection under the
 * holder's key only while it runs and restore what was there before. Inside a PartitionLayout, the
 * engine given by setLayoutData must see the cut edges marked under its own data key.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Size;
import app.graph.Edge;
import app.graph.Map2;
import app.graph.Node;
import app.layout.engine.LayoutEngine;
import app.util.MapAdapter;
import org.junit.jupiter.api.Test;

class LayoutDataHolderTest {

	private final LabelGraph g = new LabelGraph();
	private final PositionalLabelModel model = new PositionalLabelModel(PositionalLabelModel.ANCHOR_CORNER_MASK);

	/** A 40x30 node at (x, 0) with a 30x10 label at the parameter. */
	private LabelDescriptor labelled(double x, int param) {
		Node n = g.createNode();
		g.getNodeInfo(n).setLocation(x, 0);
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
		LabelDescriptor a = labelled(0, 0x8), b = labelled(45, 0x10);
		Node nb = g.lastNode();
		LayoutDataHolder holder = new LayoutDataHolder();
		Object key = holder.getValue();
		Map2 before = g.createNodeMap();
		g.addDataProvider(key, before);
		Map2 cut = new MapAdapter() {
			public boolean getBool(Object o) {
				// This check runs inside getBool, so the selection is read while it is the
				// provider under the key, which shows applyLayout swapped it in for the run.
				assertSame(this, g.getDataProvider(key));
				return o == nb;
			}
		};
		holder.applyLayout(g, null, cut);
		// Only nb is selected, so a keeps 0x8 while b moves from 0x10 to 0x1, and the earlier
		// provider is back afterwards.
		assertSame(before, g.getDataProvider(key));
		assertEquals(0x8, a.getParameter());
		assertEquals(0x1, b.getParameter());

		// With no provider under the key before the run, none may be left after it.
		g.removeDataProvider(key);
		holder.applyLayout(g, null, cut);
		assertNull(g.getDataProvider(key));
	}

	@Test
	void partitionLayoutHandsTheCutEdgesToTheEngine() {
		LabelDescriptor a = labelled(0, 0x8);
		labelled(45, 0x8);
		labelled(200, 0x8);
		Node[] n = g.nodeArray();
		Edge inside = g.newEdge(n[0], n[1]), cut = g.newEdge(n[1], n[2]);
		PartitionLayout layout = new PartitionLayout();
		// Putting n[2] alone in partition 1 makes the n[1]-n[2] edge the only cut one.
		layout.setPartitionFinder((graph, part) -> part.setInt(n[2], 1));
		LayoutDataHolder holder = new LayoutDataHolder();
		boolean[] seen = new boolean[2];
		holder.setLayoutData(new LayoutEngine() {
			public void doLayout(LayoutGraph graph) {
				seen[0] = graph.getDataProvider(getDataKey()).getBool(cut);
				seen[1] = graph.getDataProvider(getDataKey()).getBool(inside);
				super.doLayout(graph);
			}
		});
		layout.setEdgeLabelPlacer(holder);
		layout.doLayout(g);
		// The engine saw the cut edge marked and the inside edge unmarked, and the holder's key is
		// cleared after the run.
		assertArrayEquals(new boolean[] {true, false}, seen);
		assertNull(g.getDataProvider(holder.getValue()));
		// the selection marks edges, so no node label is placed
		assertEquals(0x8, a.getParameter());
	}
}
