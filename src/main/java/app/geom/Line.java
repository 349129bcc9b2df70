package app.geom;

/**
 * An oriented label box. The anchor is the corner that is lower-left when the box is upright; the
 * unit up vector points from the bottom side to the top side, (0,-1) being upright (y grows
 * downward). The width runs along the right vector r = (-upY, upX), the height along up.
 */
public class Line implements GeometryValue {

    private double anchorX;
    private double anchorY;
    private double width;
    private double height;
    private double upX;
    private double upY;

    /** An upright box with the given anchor and the width and height of size. */
    public Line(Rect anchor, Rect size) {
        this(anchor.x, anchor.y, size.getWidth(), size.getHeight(), 0, -1);
    }

    /** The up vector is normalised to unit length. */
    public Line(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        setUp(upX, upY);
    }

    public Line(Line line) {
        setFrom(line);
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Size getSize() {
        return new Size(width, height);
    }

    public Rect getAnchor() {
        return new Rect(anchorX, anchorY);
    }

    public void setAnchor(Rect anchor) {
        moveTo(anchor.x, anchor.y);
    }

    /** Moves the anchor to (x, y). */
    public void moveTo(double x, double y) {
        anchorX = x;
        anchorY = y;
    }

    /** Moves the box so that its centre is (x, y). */
    public void setCenter(double x, double y) {
        anchorX = x + 0.5 * width * upY - 0.5 * height * upX;
        anchorY = y - 0.5 * width * upX - 0.5 * height * upY;
    }

    /** Turns the box about its centre to the given (normalised) up vector. */
    public void setUpVector(double x, double y) {
        double cx = anchorX - 0.5 * width * upY + 0.5 * height * upX;
        double cy = anchorY + 0.5 * width * upX + 0.5 * height * upY;
        setUp(x, y);
        setCenter(cx, cy);
    }

    /** Returns a copy of this box moved by (dx, dy). */
    public Line translate(double dx, double dy) {
        Line moved = new Line(this);
        moved.moveTo(anchorX + dx, anchorY + dy);
        return moved;
    }

    /** Takes over all values of the given box. */
    public void setFrom(Line line) {
        anchorX = line.anchorX;
        anchorY = line.anchorY;
        width = line.width;
        height = line.height;
        upX = line.upX;
        upY = line.upY;
    }

    public void copyValues(Line line) {
        setFrom(line);
    }

    private void setUp(double x, double y) {
        double length = Math.sqrt(x * x + y * y);
        upX = x / length;
        upY = y / length;
    }

    /**
     * The four corners in outline order: anchor, anchor + height*up, then + width*r, then
     * anchor + width*r.
     */
    public static Rect[] corners(Line line) {
        double hx = line.height * line.upX, hy = line.height * line.upY;
        double wx = -line.width * line.upY, wy = line.width * line.upX;
        double ax = line.anchorX, ay = line.anchorY;
        return new Rect[] {new Rect(ax, ay), new Rect(ax + hx, ay + hy),
                new Rect(ax + hx + wx, ay + hy + wy), new Rect(ax + wx, ay + wy)};
    }

    /** True if the point lies in the box or within eps of it along the box's axes. */
    public static boolean contains(Line line, Rect p, double eps) {
        double dx = p.x - line.anchorX, dy = p.y - line.anchorY;
        double along = -dx * line.upY + dy * line.upX;
        double up = dx * line.upX + dy * line.upY;
        return along >= -eps && along <= line.width + eps && up >= -eps && up <= line.height + eps;
    }

    /**
     * True if the box and the rectangle touch or come within eps of each other along one of their
     * four axes (separating axis test).
     */
    public static boolean intersects(Line line, Bounds b, double eps) {
        Rect[] p = corners(line);
        Rect[] q = {new Rect(b.x, b.y), new Rect(b.x + b.width, b.y),
                new Rect(b.x + b.width, b.y + b.height), new Rect(b.x, b.y + b.height)};
        double[][] axes = {{1, 0}, {0, 1}, {line.upX, line.upY}, {-line.upY, line.upX}};
        for (double[] axis : axes) {
            double minP = Double.POSITIVE_INFINITY, maxP = Double.NEGATIVE_INFINITY;
            double minQ = Double.POSITIVE_INFINITY, maxQ = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < 4; i++) {
                double s = p[i].x * axis[0] + p[i].y * axis[1];
                double t = q[i].x * axis[0] + q[i].y * axis[1];
                minP = Math.min(minP, s);
                maxP = Math.max(maxP, s);
                minQ = Math.min(minQ, t);
                maxQ = Math.max(maxQ, t);
            }
            if (minQ - maxP > eps || minP - maxQ > eps) {
                return false;
            }
        }
        return true;
    }

    /** True if each corner of a lies within eps (in x and in y) of the same corner of b. */
    public static boolean approxEquals(Line a, Line b, double eps) {
        Rect[] p = corners(a);
        Rect[] q = corners(b);
        for (int i = 0; i < 4; i++) {
            if (Math.abs(p[i].x - q[i].x) > eps || Math.abs(p[i].y - q[i].y) > eps) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        return "Line[anchor=(" + anchorX + "," + anchorY + "), size=" + width + "x" + height
                + ", up=(" + upX + "," + upY + ")]";
    }
}
