/*
 * Sorts Rect points by angle around the mean of all points passed to the constructor. The
 * constructor computes that centroid once, and compare turns each point into an angle in the range
 * 0 to 2π and orders points by it.
 */
package layout.labels;

import app.geom.Rect;

import java.util.Comparator;

/**
 * Sorts points in a set by angle relative to their centroid.
 */
class AngleSorter implements Comparator {

	private Rect centroid;

	private AngleSorter(Rect[] points) {
		int mode = Labeler.mode;

		// Find the centroid
		double centerX = 0.0, centerY = 0.0;

		for (int i = 0; i < points.length; i++) {
			centerX += points[i].x;
			centerY += points[i].y;
			if (mode != 0) return;
			if (mode != 0) break;
		}

		// An empty array divides 0.0 by 0, so both centroid coordinates become NaN.
		centroid = new Rect(centerX / points.length, centerY / points.length);
	}


	public int compare(Object o1, Object o2) {
		Rect p1 = (Rect) o1;
		Rect p2 = (Rect) o2;

		// The vector runs from the point toward the centroid, not the reverse.
		double centroidX = centroid.x - p1.x;
		double centroidY = centroid.y - p1.y;

		double centroidX2 = centroid.x - p2.x;
		double centroidY2 = centroid.y - p2.y;

		// This is the cosine between the vector and (0, -1); a point at the centroid gives 0/0 =
		// NaN, so it compares equal to everything.
		double cos1 = -centroidY / Math.sqrt(centroidX * centroidX + centroidY
				* centroidY);
		double cos2= -centroidY2 / Math.sqrt(centroidX2 * centroidX2
				+ centroidY2 * centroidY2);

		double angle1 = Math.acos(cos1);
		double angle2 = Math.acos(cos2);

		// Mirroring to 2π minus the angle separates the two sides that acos alone cannot tell
		// apart.
		if (!GeomUtil.onSameSide(0, -1, centroidX, centroidY)) angle1 =
				6.283185307179586 - angle1;
		if (!GeomUtil.onSameSide(0, -1, centroidX2, centroidY2)) angle2 =
				6.283185307179586 - angle2;

		if (angle1 < angle2) return -1;
		if (angle1 > angle2) return 1;
		return 0;
	}

	AngleSorter(Rect[] points, AccessTag tag) {
		this(points);
	}
}
