package layout.labels;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Polyline;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.SequenceUtil;
import app.layout.EdgeLabelSpec;
import app.layout.LabelRecord;
import app.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The labeling pass: moves node labels to candidate positions of their models so that they
 * overlap few nodes, edge segments and other labels. LabelPlacer gives each label's candidates, a
 * ConflictSweep with a ConflictCounter counts each candidate's conflicts, then a CostQueue drops
 * the costliest candidate while its label has others left; the last candidate of a label is kept.
 */
public class Labeler {

	/** An obfuscator flag read in this package; it stays 0. */
	static int mode;

	/** The default data key of the selection that mode 2 restricts the pass to. */
	public static final Object SELECTION_KEY = "layout.labels.Labeler.SELECTION_KEY";

	private Object dataKey = SELECTION_KEY;
	private byte placementMode;
	private double spacing;

	/** The least gap between the bounding boxes of a label and other labels and nodes. */
	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}

	public Object getDataKey() {
		return dataKey;
	}

	public void setDataKey(Object dataKey) {
		this.dataKey = dataKey;
	}

	/**
	 * Mode 2 places only the labels of the nodes that the data provider under the data key marks
	 * true; the others stay and are obstacles. Any other mode places every label.
	 */
	public void setMode(byte placementMode) {
		this.placementMode = placementMode;
	}

	public void doLayout(LayoutGraph graph) {
		HashMap contained = new HashMap();
		DataProvider marked = graph.getDataProvider(dataKey);
		for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
			if (placementMode != 2 || marked != null && marked.getBool(nc.node())) {
				contained.put(nc.node(), Boolean.TRUE);
			}
		}
		MapMembership selected = new MapMembership(this, contained);

		// The features; each candidate is also a node of the cost graph.
		ArrayList features = new ArrayList();
		Graph costGraph = new Graph();
		ArrayList candidates = new ArrayList();
		ArrayList records = new ArrayList();
		HashMap left = new HashMap();
		for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
			Node n = nc.node();
			Bounds b = graph.getBounds(n);
			features.add(new Feature(2, n, null, new Line(b.x, b.y + b.height, b.width, b.height, 0, -1)));
			EdgeLabelSpec[] labels = graph.getNodeLabelLayouts(n);
			for (int i = 0; i < labels.length; i++) {
				if (!selected.getBool(n)) {
					features.add(new Feature(2, labels[i].getShape(), n, labels[i].getShape()));
					continue;
				}
				Object[] recs = LabelPlacer.placeLabels(graph, n, labels[i], null, false).toArray();
				left.put(labels[i], new int[] {recs.length});
				// Backwards: of equally costly candidates the later node leaves the queue last
				// and is kept, so that is the model's first one.
				for (int j = recs.length - 1; j >= 0; j--) {
					LabelRecord r = (LabelRecord) recs[j];
					Feature f = new Feature(0, r.getShape(), n, r.getShape());
					f.label = labels[i];
					f.node = costGraph.createNode();
					features.add(f);
					candidates.add(f);
					records.add(r);
				}
			}
		}
		for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
			Polyline path = graph.getEdgePath(ec.edge());
			for (int i = 0; i < path.segmentCount(); i++) {
				features.add(new Feature(1, path.segmentAt(i), null, null));
			}
		}

		ConflictSweep sweep = new ConflictSweep(graph, features, spacing);
		sweep.run(new ConflictCounter(sweep));

		IntMap cost = costGraph.createNodeMap();
		SequenceUtil all = new SequenceUtil();
		for (int i = 0; i < candidates.size(); i++) {
			Feature f = (Feature) candidates.get(i);
			cost.setDouble(f.node, f.conflicts);
			all.add(f.node);
		}
		CostQueue queue = new CostQueue(costGraph, cost);
		queue.demoteAll(all);
		while (!queue.isEmpty()) {
			Node c = queue.poll();
			Feature f = (Feature) candidates.get(c.index());
			f.node = null;
			int[] others = (int[]) left.get(f.label);
			if (others[0] > 1) {
				// Dropped: its partners lose the conflict with it.
				others[0]--;
				for (int i = 0; i < f.partners.size(); i++) {
					Node p = ((Feature) f.partners.get(i)).node;
					if (p != null) {
						queue.setCost(p, cost.getDouble(p) - 1);
					}
				}
			} else {
				EdgeLabelSpec label = (EdgeLabelSpec) f.label;
				LabelRecord r = (LabelRecord) records.get(c.index());
				label.setParameter(r.getParameter());
				label.getShape().setFrom(r.getShape());
			}
		}
	}
}
