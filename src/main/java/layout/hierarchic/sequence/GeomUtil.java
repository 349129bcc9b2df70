package layout.hierarchic.sequence;

import app.geom.Interval;
import app.geom.Line;
import app.geom.Rect;

/**
 * Profiles of a box: over the range of one coordinate, the least or greatest value of the other
 * (taken over the box's bounds).
 */
final class GeomUtil {

    private GeomUtil() {
    }

    /** Over the x range, the least y. */
    static Interval minXProfile(Line line) {
        double[] b = bounds(line);
        return new Interval(b[0], b[2], b[1]);
    }

    /** Over the x range, the greatest y. */
    static Interval maxXProfile(Line line) {
        double[] b = bounds(line);
        return new Interval(b[0], b[2], b[3]);
    }

    /** Over the y range, the least x. */
    static Interval minYProfile(Line line) {
        double[] b = bounds(line);
        return new Interval(b[1], b[3], b[0]);
    }

    /** Over the y range, the greatest x. */
    static Interval maxYProfile(Line line) {
        double[] b = bounds(line);
        return new Interval(b[1], b[3], b[2]);
    }

    /** minX, minY, maxX, maxY of the box. */
    private static double[] bounds(Line line) {
        double[] b = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
                Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
        for (Rect p : Line.corners(line)) {
            b[0] = Math.min(b[0], p.x);
            b[1] = Math.min(b[1], p.y);
            b[2] = Math.max(b[2], p.x);
            b[3] = Math.max(b[3], p.y);
        }
        return b;
    }
}
