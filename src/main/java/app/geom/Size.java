package app.geom;

/** An immutable width and height (its point is the origin). */
public class Size extends Rect {

    public final double width;
    public final double height;

    public Size(double width, double height) {
        super(0, 0);
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
