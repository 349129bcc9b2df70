package app.geom;

/**
 * An immutable point. As a point it has no extent, so {@link #getWidth()} and {@link #getHeight()}
 * are 0; {@link Size} and {@link Bounds} give them values, which lets a Rect stand for a size.
 */
public class Rect implements GeometryValue {

    public static final Rect ORIGIN = new Rect(0, 0);

    public final double x;
    public final double y;

    public Rect(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return 0;
    }

    public double getHeight() {
        return 0;
    }
}
