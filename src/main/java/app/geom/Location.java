package app.geom;

/** A point, such as an edge end or a bend. */
public class Location extends Rect {

    public Location(double x, double y) {
        super(x, y);
    }
}
