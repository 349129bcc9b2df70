package layout.labels;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Polyline;
import app.geom.Segment;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.SequenceUtil;
import app.layout.EdgeContext;
import app.layout.EdgeLabelSpec;
import app.layout.LabelModelImpl;
import app.layout.LabelRecord;
import app.layout.LabelSlot;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The labeling pass: moves node and edge labels to candidate positions of their models so that
 * they overlap few nodes, edge segments and other labels. LabelPlacer gives each node label's
 * candidates and its own model each edge label's, a ConflictSweep with a ConflictCounter counts
 * each candidate's conflicts, then a CostQueue drops the costliest candidate while its label has
 * others left; the last candidate of a label is kept.
 */
public class Labeler {

	/** An obfuscator flag read in this package; it stays 0. */
	static int mode;

	/** The default data key of the selection that mode 2 restricts the pass to. */
	public static final Object SELECTION_KEY = "layout.labels.Labeler.SELECTION_KEY";

	private Object dataKey = SELECTION_KEY;
	private byte placementMode;
	private double spacing;

	/** The least gap between the shapes of a label and other labels and nodes. */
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
	 * Mode 2 places only the labels of the nodes and edges that the data provider under the data
	 * key marks true; the others stay and are obstacles. Any other mode places every label.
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
		for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
			if (placementMode != 2 || marked != null && marked.getBool(ec.edge())) {
				contained.put(ec.edge(), Boolean.TRUE);
			}
		}
		MapMembership selected = new MapMembership(this, contained);

		// The features; each candidate is also a node of the cost graph.
		ArrayList features = new ArrayList();
		Graph costGraph = new Graph();
		ArrayList candidates = new ArrayList();
		ArrayList records = new ArrayList();
		HashMap left = new HashMap();
		// Each label to place: the label, its owner and its candidate records.
		ArrayList placed = new ArrayList();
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
				placed.add(new Object[] {labels[i], n, LabelPlacer.placeLabels(graph, n, labels[i], null, false).toArray()});
			}
		}
		for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
			Edge e = ec.edge();
			Polyline path = graph.getEdgePath(e);
			for (int i = 0; i < path.segmentCount(); i++) {
				features.add(new Feature(1, path.segmentAt(i), null, null));
			}
			LabelSlot[] labels = graph.getEdgeLabelLayouts(e);
			for (int i = 0; i < labels.length; i++) {
				if (!selected.getBool(e)) {
					features.add(new Feature(2, labels[i].getBox(), e, labels[i].getBox()));
				} else {
					placed.add(new Object[] {labels[i], e, edgeCandidates(graph, e, path, labels[i])});
				}
			}
		}
		for (int i = 0; i < placed.size(); i++) {
			Object[] label = (Object[]) placed.get(i);
			Object[] recs = (Object[]) label[2];
			left.put(label[0], new int[] {recs.length});
			// Backwards: of equally costly candidates the later node leaves the queue last
			// and is kept, so that is the model's first one.
			for (int j = recs.length - 1; j >= 0; j--) {
				LabelRecord r = (LabelRecord) recs[j];
				Feature f = new Feature(0, r.getShape(), label[1], r.getShape());
				f.label = label[0];
				f.node = costGraph.createNode();
				features.add(f);
				candidates.add(f);
				records.add(r);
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
				LabelRecord r = (LabelRecord) records.get(c.index());
				if (f.label instanceof LabelSlot) {
					((LabelSlot) f.label).setParameter(r.getParameter());
					((LabelSlot) f.label).getBox().setFrom(r.getShape());
				} else {
					EdgeLabelSpec label = (EdgeLabelSpec) f.label;
					label.setParameter(r.getParameter());
					label.getShape().setFrom(r.getShape());
				}
			}
		}
	}

	/**
	 * The candidates of an edge label from its own model: on each segment of the path, a box of
	 * the label's size centred on the midpoint, and that box moved up and down by the label's
	 * height and left and right by its width, each turned into the model's parameter and back
	 * into its box. Equal parameters count once.
	 */
	private static Object[] edgeCandidates(LayoutGraph graph, Edge e, Polyline path, LabelSlot label) {
		LabelModelImpl model = label.getModel();
		EdgeContext context = graph.getEdgeContext(e);
		NodeBox source = graph.getNodeBox(e.source());
		NodeBox target = graph.getNodeBox(e.target());
		Line box = label.getBox();
		double[][] moves = {{0, 0}, {0, -box.getHeight()}, {0, box.getHeight()}, {-box.getWidth(), 0}, {box.getWidth(), 0}};
		ArrayList params = new ArrayList();
		ArrayList recs = new ArrayList();
		for (int i = 0; i < path.segmentCount(); i++) {
			Segment s = path.segmentAt(i);
			for (int j = 0; j < moves.length; j++) {
				Line c = new Line(box);
				c.setCenter((s.getStart().x + s.getEnd().x) / 2 + moves[j][0], (s.getStart().y + s.getEnd().y) / 2 + moves[j][1]);
				Object param = model.getLabelParameter(c, context, source, target);
				if (!params.contains(param)) {
					params.add(param);
					recs.add(new LabelRecord(model.getLabelPosition(box.getSize(), context, source, target, param), param, null, false));
				}
			}
		}
		return recs.toArray();
	}
}
