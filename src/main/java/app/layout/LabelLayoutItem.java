package app.layout;

import app.geom.Line;
import app.geom.Rect;

/**
 * A label box kept through a layout run, relative to the centre of its node
 * (the source node for edge labels), with the label's preferred placement.
 */
public class LabelLayoutItem {
    private final Line box;
    private final Object placement;

    public LabelLayoutItem(Line box, Object placement) {
        this.box = box;
        this.placement = placement;
    }

    public LabelLayoutItem(Line box) {
        this(box, null);
    }

    public Line getBox() {
        return box;
    }

    /** The left side of the box's bounding rectangle. */
    public double getX() {
        return extent(true, false);
    }

    /** The top side of the box's bounding rectangle. */
    public double getY() {
        return extent(false, false);
    }

    public double getWidth() {
        return extent(true, true) - getX();
    }

    public double getHeight() {
        return extent(false, true) - getY();
    }

    private double extent(boolean alongX, boolean max) {
        double v = max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        for (Rect c : Line.corners(box)) {
            double w = alongX ? c.x : c.y;
            v = max ? Math.max(v, w) : Math.min(v, w);
        }
        return v;
    }
}
