package app.geom;

/** An immutable axis-parallel rectangle: top-left corner (x, y), width and height. */
public class Bounds extends Rect {

    public final double width;
    public final double height;

    public Bounds(double x, double y, double width, double height) {
        super(x, y);
        this.width = width;
        this.height = height;
    }

    public Bounds(Bounds bounds) {
        this(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** True if the point lies in this rectangle, border included. */
    public boolean contains(Rect p) {
        return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
    }

    /** True if the rectangles share at least one point (touching counts). */
    public static boolean intersects(Bounds a, Bounds b) {
        return a.x <= b.x + b.width && b.x <= a.x + a.width
                && a.y <= b.y + b.height && b.y <= a.y + a.height;
    }
}
