package layout.labels;

import app.geom.Bounds;
import app.geom.PairHandler;
import app.graph.Graph;
import app.util.Comparisons;

import java.util.Arrays;
import java.util.List;

/**
 * Finds the pairs of features whose bounding boxes come within the spacing of each other, by a
 * sweep along x, and hands each pair to a PairHandler. Pairs of candidates of one label are
 * skipped. Each feature records the partners whose pair raised its conflicts.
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
						|| f[i].label != null && f[i].label == f[j].label) {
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
}
