package app.geom;

/** Intersection tests for closed segments. */
public final class Geometry {

    private Geometry() {
    }

    /** True if the closed segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4) share a point. */
    public static boolean segmentsIntersect(double x1, double y1, double x2, double y2,
            double x3, double y3, double x4, double y4) {
        return crossing(x1, y1, x2, y2, x3, y3, x4, y4) != null;
    }

    /**
     * A point common to both segments, or null if they do not meet. Where collinear segments
     * overlap, an end point lying in the overlap is returned.
     */
    public static Point intersection(Segment a, Segment b) {
        Location s = a.getStart(), e = a.getEnd(), t = b.getStart(), f = b.getEnd();
        return crossing(s.x, s.y, e.x, e.y, t.x, t.y, f.x, f.y);
    }

    private static Point crossing(double x1, double y1, double x2, double y2,
            double x3, double y3, double x4, double y4) {
        double d1 = side(x3, y3, x4, y4, x1, y1);
        double d2 = side(x3, y3, x4, y4, x2, y2);
        if (d1 * d2 > 0 || side(x1, y1, x2, y2, x3, y3) * side(x1, y1, x2, y2, x4, y4) > 0) {
            return null;
        }
        if (d1 != d2) {
            // the end points lie on different sides of (or one on) the other segment's line
            double t = d1 / (d1 - d2);
            return new Point(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
        }
        // collinear (or a segment of length 0): they meet if an end point lies in the other box
        if (within(x1, y1, x3, y3, x4, y4)) {
            return new Point(x1, y1);
        }
        if (within(x2, y2, x3, y3, x4, y4)) {
            return new Point(x2, y2);
        }
        if (within(x3, y3, x1, y1, x2, y2)) {
            return new Point(x3, y3);
        }
        return within(x4, y4, x1, y1, x2, y2) ? new Point(x4, y4) : null;
    }

    /** Twice the signed area of the triangle (a, b, p): the side of line a-b that p lies on. */
    private static double side(double ax, double ay, double bx, double by, double px, double py) {
        return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
    }

    private static boolean within(double px, double py, double ax, double ay, double bx, double by) {
        return px >= Math.min(ax, bx) && px <= Math.max(ax, bx)
                && py >= Math.min(ay, by) && py <= Math.max(ay, by);
    }
}
