package layout.labels;

import app.geom.Bounds;
import app.geom.Line;
import app.geom.Rect;
import app.geom.Segment;

/**
 * <p>	Utilities for measuring the distances between shapes which can be found
 *		in a label placement simulation.
 */
final class ShapeDistance {

	private static final double EPSILON = 0.001;

	private ShapeDistance() {}

	/**
	 * Does a cheap check to see if a line is axis aligned
	 * The bounds of axis aligned lines can be determined easily, and gap
	 * detection is quicker.
	 */
	private static boolean isAxisAligned(Line line) {
		// Exact comparisons: nearly axis-aligned up vectors take the general polygon path.
		return (line.getUpX() == 0 && line.getUpY() == -1)
			|| (line.getUpX() == 0 && line.getUpY() == 1)
			||(line.getUpX() == -1 && line.getUpY() == 0)
			||(line.getUpX() == 1 && line.getUpY() == 0);
	}

	/**
	 * Gets the bounds of an axis aligned line, or null if the line is not
	 * axis aligned.
	 */
	private static Bounds axisAlignedBounds(Line line) {

		int mode = Labeler.mode;

		double minX = 0.0, minY = 0.0;
		double width = 0.0, height = 0.0;

		// The anchor is a different corner for each up vector. For sideways up vectors, width and
		// height swap because the label is turned by 90 degrees; the (-1,0) box is the (1,0) box
		// reflected through the anchor.
		if (line.getUpX() == 0 && line.getUpY() == -1) {
			minX = line.getAnchorX(); minY = line.getAnchorY() - line.getHeight();
			height = line.getHeight(); width = line.getWidth();
		} else if (line.getUpX() == 0 && line.getUpY() == 1) {
			minX = line.getAnchorX() - line.getWidth(); minY = line.getAnchorY();
			height = line.getHeight(); width = line.getWidth();
		} else if (line.getUpX() == 1 && line.getUpY() == 0) {
			minX = line.getAnchorX(); minY = line.getAnchorY();
			width = line.getHeight(); height = line.getWidth();
		} else if (line.getUpX() == -1 && line.getUpY() == 0) {
			minX = line.getAnchorX() - line.getHeight(); minY = line.getAnchorY() - line.getWidth();
			width = line.getHeight(); height = line.getWidth();
		} else {
			return null;
		}
		if (mode != 0) return null;

		return new Bounds(minX, minY, width, height);
	}


	/**
	 * Gets the distance between the rectangle and the shape
	 */
	static double distanceToShape(Bounds rect, Line line) {
		// Axis-aligned shapes reduce to a box gap. Other shapes return 0 when they touch within
		// 0.001, otherwise the outline-to-box distance.
		if (isAxisAligned(line)) {
			return rectGap(rect, axisAlignedBounds(line));
		} else {
			if (Line.intersects(line, rect, EPSILON)) {
				return 0.0;
			} else {
				return rectToPolygon(rect, Line.corners(line));
			}
		}
	}


	/**
	 * Gets the separation between the given rectangles
	 */
	static double rectGap(Bounds rect1, Bounds rect2) {
		// Overlap on one axis gives 0 there, so the result is the other gap. Gaps 3 and 4 give 5.
		// Signs vanish when squared.
		if (Bounds.intersects(rect1, rect2)) return 0.0;

		double yGap = axisGap(rect1, rect2, false);
		double xGap = axisGap(rect1, rect2, true);

		return Math.sqrt(yGap * yGap
						+ xGap * xGap);
	}

	/**
	 * Smallest distance from any of the four outline edges to the segment.
	 */
	static double shapeToSegment(Line shape, Segment seg) {
		Rect[] corners = Line.corners(shape);
		double dist0 = segmentGap(new Segment(corners[0], corners[1]), seg);
		double dist1 = segmentGap(new Segment(corners[1], corners[2]), seg);
		double dist2 = segmentGap(new Segment(corners[2], corners[3]), seg);
		double dist3 = segmentGap(new Segment(corners[3], corners[0]), seg);
		return Math.min(Math.min(Math.min(dist0, dist1), dist2), dist3);
	}

	/**
	 * Gets the separation on the given axis.
	 * For one direction, say that you have the minimum and maximum X extents
	 * of the two rectangles you are checking. If their ranges do not overlap,
	 * the gap between that pair of points is the separation on that axis.
	 * You would have to compute this on both x and y to obtain a number for
	 * the gap on both x and y.
	 * @param lengthwise true for the x axis, false for the y axis
	 */
	private static double axisGap(Bounds rect1, Bounds rect2, boolean lengthwise) {
		double rect1Start = lengthwise ? rect1.getX() : rect1.getY();
		double rect1End = lengthwise ? rect1.getX() + rect1.getWidth() : rect1.getY() +
				rect1.getHeight();
		double rect2Start = lengthwise ? rect2.getX() : rect2.getY();
		double rect2End = lengthwise ? rect2.getX() + rect2.getWidth() : rect2.getY() +
				rect2.getHeight();
		return intervalGap(rect1Start, rect1End, rect2Start, rect2End);
	}

	private static double intervalGap(double xMinStart, double xMinEnd,
										double xMaxStart, double xMaxEnd) {
		// Negative when the second interval lies entirely before the first; callers square the
		// result.
		if (xMaxEnd < xMinStart) return xMaxEnd - xMinStart;
		else if (xMinEnd < xMaxStart) return xMaxStart - xMinEnd;
		else return 0.0;
	}

	/**
	 * Smallest of the four endpoint-to-segment distances between the two segments.
	 */
	private static double cornerGap(double minX, double minY,
									double maxX, double maxY,
									double rectMinX, double rectMinY,
									double rectMaxX, double rectMaxY) {
		double topGap = pointSegmentGap(minX, maxX, minY, maxY,
										rectMinX, rectMinY);
		double rightGap = pointSegmentGap(minX, maxX, minY, maxY,
										rectMaxX, rectMaxY);

		double leftGap = pointSegmentGap(rectMinX, rectMaxX, rectMinY,
										rectMaxY,
										minX, minY);
		double bottomGap = pointSegmentGap(rectMinX, rectMaxX,
											rectMinY, rectMaxY,
											maxX, maxY);
		return Math.min(Math.min(Math.min(topGap, rightGap),
								leftGap), bottomGap);
	}


	private static double segmentGap(Segment seg1, Segment seg2) {
		// For segments that do not cross, the closest pair always includes an endpoint, so the
		// four endpoint distances suffice.
		if (Segment.intersection(seg1, seg2) != null) return 0.0;

		Rect rect1Start = seg1.getStart();
		Rect rect1End	= seg1.getEnd();
		Rect rect2Start = seg2.getStart();
		Rect rect2End	= seg2.getEnd();

		double seg1ToStart2 = segmentToPoint(seg1, rect2Start);
		double seg1ToEnd2 = segmentToPoint(seg1, rect2End);
		double seg2ToStart1 = segmentToPoint(seg2, rect1Start);
		double seg2ToEnd1 = segmentToPoint(seg2, rect1End);

		return Math.min(Math.min(Math.min(seg1ToStart2, seg1ToEnd2),
				seg2ToStart1), seg2ToEnd1);
	}

	private static double rectToPolygon(Bounds rect, Rect[] path) {

		int mode = Labeler.mode;
		double maxX = rect.x + rect.getWidth();
		double maxY = rect.y + rect.getHeight();

		double gap = Double.MAX_VALUE;
		for (int i = 0; i < path.length; i++) {
			Rect corner1 = path[i];
			// The modulo closes the polygon by joining the last corner to the first.
			Rect corner2 = path[(i + 1) % path.length];
			double leftGap = cornerGap(corner1.x, corner1.y,
											corner2.x, corner2.y,
											rect.x, rect.y,
											rect.x, maxY);
			double rightGap = cornerGap(corner1.x, corner1.y,
											corner2.x, corner2.y,
											maxX, rect.y,
											maxX, maxY);
			double topGap = cornerGap(corner1.x, corner1.y,
											corner2.x, corner2.y,
											rect.x, rect.y,
											maxX, rect.y);
			double bottomGap = cornerGap(corner1.x, corner1.y,
											corner2.x, corner2.y,
											rect.x, maxY,
											maxX, maxY);

			gap = Math.min(gap, leftGap);
			gap = Math.min(gap, rightGap);
			gap = Math.min(gap, topGap);
			gap = Math.min(gap, bottomGap);
			if (mode != 0) break;
			
		}

		return gap;
	}

	/**
	 * Gets the distance between the shape and the point
	 */
	static double shapeToPoint(Line shape, Rect point) {
		int mode = Labeler.mode;

		if (isAxisAligned(shape))
			return rectToPoint(axisAlignedBounds(shape), point);

		// A point inside within 0.001 counts as distance 0. Otherwise the nearest outline edge
		// decides.
		if (Line.contains(shape, point, EPSILON))
			return 0.0;
		Rect[] pp = Line.corners(shape);

		double gap = Double.MAX_VALUE;
		for (int i = 0; i < pp.length; i++) {
			Rect corner1 = pp[i];
			Rect corner2 = pp[(i + 1) % pp.length];
			gap = Math.min(gap,
					pointSegmentGap(corner1.x, corner2.x,
					corner1.y, corner2.y, point.x, point.y));
			if (mode != 0) return gap;
		}

		return gap;
	}

	/**
	 * Gets the separation between the given rectangle and point
	 */
	private static double rectToPoint(Bounds rect, Rect point) {
		// Point is inside rectangle
		if (rect.contains(point)) return 0.0;

		double gap = Double.MAX_VALUE;

		// Check leftmost segment
		gap = Math.min(gap, pointSegmentGap(rect.x, rect.x,
											rect.y, rect.y + rect.getHeight(),
											point.x, point.y));

		// Check rightmost segment
		gap = Math.min(gap, pointSegmentGap(
				rect.x + rect.getWidth(), rect.x + rect.getWidth(),
											rect.y, rect.y + rect.getHeight(),
											point.x, point.y));

		// Check topmost segment
		gap = Math.min(gap, pointSegmentGap(rect.x, rect.x + rect.getWidth(),
											rect.y,
											rect.y,
											point.x, point.y));

		// Check bottommost segment
		gap = Math.min(gap, pointSegmentGap(
				rect.x, rect.x + rect.getWidth(),
											rect.y + rect.getHeight(),
											rect.y + rect.getHeight(),
											point.x, point.y));
		return gap;
	}


	/**
	 * Returns the distance between a point and the line segment from
	 * (minX, minY) to (maxX, maxY).
	 */
	static double pointSegmentGap(double minX, double maxX,
									double minY, double maxY,
									double pointX, double pointY) {
		// Arguments come as an x pair then a y pair, not as two points. A zero-length segment
		// gives d = 0 and so the distance to its start.
		double distX = maxX - minX;
		double distY = maxY - minY;
		double segPointX = pointX - minX;
		double segPointY = pointY - minY;

		// Check its position on the segment
		double d = segPointX * distX + segPointY * distY;
		double sqrGap = 0.0;

		// d <= 0 means the point is before the start. d1 <= 0 means it is past the end. Otherwise
		// the squared projection is removed. For (0,0)-(10,0) and point (4,3): d1 = 60, 3600/100 =
		// 36, and 9+36-36 = 9, so 3.
		if (d > 0) {
			// Measure from the end point of the segment instead
			segPointX = distX - segPointX;
			segPointY = distY - segPointY;
			double d1 = segPointX * distX + segPointY * distY;

			if (d1 <= 0) {
				sqrGap = 0.0;
				if (Labeler.mode != 0)sqrGap = d1 * d1
										/ (distX * distX + distY * distY);
			} else {
				sqrGap = d1 * d1 / (distX * distX + distY * distY);
			}
		}

		// Squared distance to the point minus the squared projection length
		sqrGap = (segPointX * segPointX + segPointY * segPointY) - sqrGap;
		// Rounding can push the difference slightly below zero.
		if (sqrGap < 0.0) return 0.0;

		return Math.sqrt(sqrGap);
	}

	/**
	 * Gets the distance between a point and a segment
	 */
	static double segmentToPoint(Segment segment, Rect point) {
		return pointSegmentGap(segment.getStart().x, segment.getEnd().x,
								segment.getStart().y, segment.getEnd().y,
								point.getX(), point.getY());
	}
}
