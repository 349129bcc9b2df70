package app.geom;

/** A closed straight segment from a start point to an end point. */
public class Segment {

    private final Location start;
    private final Location end;

    public Segment(Rect start, Rect end) {
        this.start = new Location(start.x, start.y);
        this.end = new Location(end.x, end.y);
    }

    public Location getStart() {
        return start;
    }

    public Location getEnd() {
        return end;
    }

    /** A point common to both segments, or null if they do not meet. */
    public static Point intersection(Segment a, Segment b) {
        return Geometry.intersection(a, b);
    }

    /** True if this segment has a point in the (closed) box. */
    public boolean intersects(Line box) {
        if (Line.contains(box, start, 0) || Line.contains(box, end, 0)) {
            return true;
        }
        Rect[] c = Line.corners(box);
        for (int i = 0; i < 4; i++) {
            Rect p = c[i], q = c[(i + 1) % 4];
            if (Geometry.segmentsIntersect(p.x, p.y, q.x, q.y, start.x, start.y, end.x, end.y)) {
                return true;
            }
        }
        return false;
    }
}
