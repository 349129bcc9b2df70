/*
 * Checks ShapeDistance against hand-worked values: gaps between axis-aligned boxes,
 * point-to-segment gaps, and distances from label outlines to points, segments and boxes. Outlines
 * are Lines with an anchor, size and up vector, tested with axis-aligned and diagonal up vectors.
 */
package layout.labels;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Rect;
import app.geom.Segment;
import org.junit.jupiter.api.Test;

class ShapeDistanceTest {

	@Test
	void gapsAndDistances() {
		// The x gap is 13-10 = 3 and the y gap is 14-10 = 4, so the distance is 5. In the second
		// call the x ranges overlap, so only the y gap 12-10 = 2 counts.
		assertEquals(5, ShapeDistance.rectGap(new Bounds(0, 0, 10, 10), new Bounds(13, 14, 5, 5)), 1e-9);
		assertEquals(2, ShapeDistance.rectGap(new Bounds(0, 0, 10, 10), new Bounds(5, 12, 5, 5)), 1e-9);
		// The arguments read x1, x2, y1, y2, then the point, so the segment runs from (0,0) to
		// (10,0). (4,3) projects inside it and gives 3. (13,4) and (-3,-4) fall past an end and
		// measure to (10,0) and (0,0), 5 each.
		assertEquals(3, ShapeDistance.pointSegmentGap(0, 10, 0, 0, 4, 3), 1e-9);
		assertEquals(5, ShapeDistance.pointSegmentGap(0, 10, 0, 0, 13, 4), 1e-9);
		assertEquals(5, ShapeDistance.pointSegmentGap(0, 10, 0, 0, -3, -4), 1e-9);
		// The box spans x 0..10 and the vertical segment lies at x=11.
		assertEquals(1, ShapeDistance.shapeToSegment(new Line(0, 10, 10, 10, 0, -1),
				new Segment(new Rect(11, -5), new Rect(11, 20))), 1e-9);
	}

	/** A 40x10 label anchored at (100,100) covers another box for each axis-aligned up vector. */
	@Test
	void rotatedLabelsFollowTheUpVector() {
		double[][] ups = {{0, -1}, {0, 1}, {1, 0}, {-1, 0}};
		// the box each up vector gives: x, y, width, height
		double[][] boxes = {{100, 90, 40, 10}, {60, 100, 40, 10}, {100, 100, 10, 40}, {90, 60, 10, 40}};
		for (int i = 0; i < ups.length; i++) {
			Line l = new Line(100, 100, 40, 10, ups[i][0], ups[i][1]);
			double[] b = boxes[i];
			// The box centre is inside, so the distance is 0. A point 7 right of the top-right
			// corner gives 7.
			assertEquals(0, ShapeDistance.shapeToPoint(l, new Rect(b[0] + b[2] / 2, b[1] + b[3] / 2)), 1e-9);
			assertEquals(7, ShapeDistance.shapeToPoint(l, new Rect(b[0] + b[2] + 7, b[1])), 1e-9);
			// The 2-high band ends at b[1]-3, which is 3 above the box top.
			assertEquals(3, ShapeDistance.distanceToShape(new Bounds(b[0], b[1] - 5, b[2], 2), l), 1e-9);
		}
		// an up vector off the axes: the outline is a square turned by 45 degrees around (0,0)-(14.1,0)
		Line diamond = new Line(0, 0, 10, 10, 1, -1);
		assertEquals(0, ShapeDistance.shapeToPoint(diamond, new Rect(7, 0)), 1e-9);
		// The diamond's far vertex lies at sqrt(200), about 14.14, so (20,0) is 20-14.14 away.
		assertEquals(20 - Math.sqrt(200), ShapeDistance.shapeToPoint(diamond, new Rect(20, 0)), 1e-9);
		assertEquals(0, ShapeDistance.distanceToShape(new Bounds(6, -1, 2, 2), diamond), 1e-9);
		assertEquals(20 - Math.sqrt(200), ShapeDistance.distanceToShape(new Bounds(20, -1, 2, 2), diamond), 1e-9);
	}
}
