/*
 * Counts conflicts between pairs of label features, raising both features' counters for each
 * conflict found. Segment pairs conflict only when they intersect; a segment and another feature
 * conflict when the segment crosses that feature's outline. Any other pair conflicts unless either
 * one is the parent of the other.
 */
package layout.labels;

import graphkit.algo.AbortCheck;
import app.geom.Line;
import app.geom.PairHandler;
import app.geom.Segment;

class ConflictCounter implements PairHandler {

	private final AbortCheck abortCheck;
	private final ConflictSweep owner;

	ConflictCounter(ConflictSweep owner) {
		this.owner = owner;
		// Created once from the owner's graph, and polled at the start of every pair.
		abortCheck = AbortCheck.forGraph(ConflictSweep.graphOf(owner));
	}

	public void handle(Object o1, Object o2) {
		int mode = Labeler.mode;

		abortCheck.check();
		Feature feat1 = (Feature) o1;
		Feature feat2 = (Feature) o2;
		// kind 1 marks a segment feature
		if (feat1.kind == 1 && feat2.kind == 1) {
			if (Segment.intersection((Segment) feat1.shape, (Segment) feat2.shape) == null) return;
			feat1.conflicts++;
			feat2.conflicts++;
			if (mode == 0) return;
		}
		if (feat1.kind == 1 || feat2.kind == 1) {
			// Takes the shape of the segment feature and the outline of the other feature.
			Segment seg = (Segment) (feat1.kind == 1 ? feat1.shape : feat2.shape);
			Line shape = feat1.kind == 1 ? feat2.outline() : feat1.outline();
			if (!seg.intersects(shape)) return;
			feat1.conflicts++;
			feat2.conflicts++;
			if (mode == 0) return;
		}
		// Other features conflict unless one belongs to the other
		if (feat1.parent != feat2.shape && feat2.parent != feat1.shape) {
			feat1.conflicts++;
			feat2.conflicts++;
		}
	}
}
