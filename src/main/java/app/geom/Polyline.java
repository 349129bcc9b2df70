package app.geom;

import java.util.List;

/** A path through a sequence of points; k + 1 points give k segments. */
public class Polyline {

    private final Rect[] points;

    public Polyline(List<? extends Rect> points) {
        this.points = points.toArray(new Rect[0]);
    }

    public int segmentCount() {
        return Math.max(0, points.length - 1);
    }

    /** The segment from point i to point i + 1. */
    public Segment segmentAt(int i) {
        return new Segment(points[i], points[i + 1]);
    }
}
