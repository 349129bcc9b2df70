/*
 * Stores a node box as its upper-left x and y plus its width and height, all 0 until set.
 * setLocation and setSize change position and size separately.
 */
package app.layout;

/**
 * A plain node box.
 */
public class DefaultNodeBox implements NodeBox {
    private double x;
    private double y;
    private double width;
    private double height;

    public DefaultNodeBox() {
    }

    public DefaultNodeBox(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A copy of the given box. */
    public DefaultNodeBox(NodeBox box) {
        // The copy takes four primitive values, so later changes to either box do not affect the
        // other.
        this(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
