package layout.labels;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Rect;
import app.geom.Segment;
import app.graph.Node;

import java.util.ArrayList;

/**
 * Something a label may conflict with in the labeling pass: a label candidate (kind 0), an edge
 * segment (kind 1), or a box that stays (kind 2: a node, or a label that is not placed).
 */
class Feature {

	int kind;
	/** The candidate's Line, the Segment, the node of a node box, or the Line of a label that stays. */
	Object shape;
	/** The node a candidate or a label that stays belongs to; null otherwise. */
	Object parent;
	/** The label a candidate stands for; candidates of one label are alternatives, never conflicts. */
	Object label;
	/** The candidate's node in the cost graph while it is queued; null otherwise. */
	Node node;
	int conflicts;
	/** The features whose conflicts with this one were counted. */
	final ArrayList partners = new ArrayList();
	/** The bounding box. */
	final Bounds box;
	private final Line outline;

	/**
	 * @param outline the box of a candidate, node or label; null for a segment
	 */
	Feature(int kind, Object shape, Object parent, Line outline) {
		this.kind = kind;
		this.shape = shape;
		this.parent = parent;
		this.outline = outline;
		Rect[] p = outline == null
				? new Rect[] {((Segment) shape).getStart(), ((Segment) shape).getEnd()}
				: Line.corners(outline);
		double minX = p[0].x, minY = p[0].y, maxX = p[0].x, maxY = p[0].y;
		for (int i = 1; i < p.length; i++) {
			minX = Math.min(minX, p[i].x);
			minY = Math.min(minY, p[i].y);
			maxX = Math.max(maxX, p[i].x);
			maxY = Math.max(maxY, p[i].y);
		}
		box = new Bounds(minX, minY, maxX - minX, maxY - minY);
	}

	/** The box of a candidate, node or label. */
	Line outline() {
		return outline;
	}

	/** True for a box along the axes, which its bounding box is exactly. */
	boolean axisAligned() {
		return outline.getUpX() == 0 || outline.getUpY() == 0;
	}
}
