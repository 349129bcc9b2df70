package layout.labels;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.PairHandler;
import app.geom.Rect;
import app.geom.Segment;
import app.graph.Graph;
import app.util.Comparisons;

import java.util.Arrays;
import java.util.List;

/**
 * Finds the pairs of features whose shapes come within the spacing of each other, as ShapeDistance
 * measures them, by a sweep along x over their bounding boxes, and hands each pair to a
 * PairHandler. Pairs of candidates of one label are skipped. Each feature records the partners
 * whose pair raised its conflicts.
 */
class ConflictSweep {

	private final Graph graph;
	private final Feature[] features;
	private final double spacing;

	/**
	 * @param graph the graph the features come from
	 */
	ConflictSweep(Graph graph, List features, double spacing) {
		this.graph = graph;
		this.features = (Feature[]) features.toArray(new Feature[0]);
		this.spacing = spacing;
	}

	static Graph graphOf(ConflictSweep sweep) {
		return sweep.graph;
	}

	void run(PairHandler handler) {
		Feature[] f = features.clone();
		Arrays.sort(f, (a, b) -> Comparisons.compare(a.box.x, b.box.x));
		for (int i = 0; i < f.length; i++) {
			Bounds a = f[i].box;
			for (int j = i + 1; j < f.length && f[j].box.x <= a.x + a.width + spacing; j++) {
				Bounds b = f[j].box;
				if (b.y > a.y + a.height + spacing || a.y > b.y + b.height + spacing
						|| f[i].label != null && f[i].label == f[j].label || distance(f[i], f[j]) > spacing) {
					continue;
				}
				int before = f[i].conflicts;
				handler.handle(f[i], f[j]);
				if (f[i].conflicts != before) {
					f[i].partners.add(f[j]);
					f[j].partners.add(f[i]);
				}
			}
		}
	}

	/**
	 * How near two features come: a segment to a shape by shapeToSegment (0 if it starts inside),
	 * an axis-aligned box to a shape by distanceToShape (two boxes by rectGap), two turned labels
	 * by the gaps between their outlines (0 if one holds a corner of the other).
	 */
	private static double distance(Feature a, Feature b) {
		if (a.kind == 1 && b.kind == 1) {
			return ShapeDistance.rectGap(a.box, b.box);
		}
		if (a.kind == 1 || b.kind == 1) {
			Segment s = (Segment) (a.kind == 1 ? a.shape : b.shape);
			Line l = a.kind == 1 ? b.outline() : a.outline();
			return Math.min(ShapeDistance.shapeToSegment(l, s), ShapeDistance.shapeToPoint(l, s.getStart()));
		}
		if (a.axisAligned()) {
			return ShapeDistance.distanceToShape(a.box, b.outline());
		}
		if (b.axisAligned()) {
			return ShapeDistance.distanceToShape(b.box, a.outline());
		}
		Rect[] c = Line.corners(b.outline());
		double gap = ShapeDistance.shapeToPoint(a.outline(), c[0]) == 0
				|| ShapeDistance.shapeToPoint(b.outline(), Line.corners(a.outline())[0]) == 0 ? 0 : Double.MAX_VALUE;
		for (int k = 0; k < 4; k++) {
			gap = Math.min(gap, ShapeDistance.shapeToSegment(a.outline(), new Segment(c[k], c[(k + 1) % 4])));
		}
		return gap;
	}
}
