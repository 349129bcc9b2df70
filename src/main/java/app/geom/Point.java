package app.geom;

/** A point, such as a port or an intersection. */
public class Point extends Location {

    public Point(double x, double y) {
        super(x, y);
    }
}
