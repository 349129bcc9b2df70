package app.layout;

import app.geom.Location;
import app.geom.Point;

/**
 * The path of an edge: its end points (ports), relative to the centre of
 * their node, and its bends in absolute coordinates.
 */
public interface EdgeContext {
    Location getSourcePoint();

    Location getTargetPoint();

    void setSourcePoint(Location p);

    void setTargetPoint(Location p);

    /** Same as {@link #setSourcePoint(Location)}. */
    default void setSourcePort(Point p) {
        setSourcePoint(p);
    }

    /** Same as {@link #setTargetPoint(Location)}. */
    default void setTargetPort(Point p) {
        setTargetPoint(p);
    }

    int getBendCount();

    Location getBend(int i);

    void clearBends();

    /** Same as {@link #clearBends()}. */
    default void resetPath() {
        clearBends();
    }

    void addBend(double x, double y);

    void setBend(int i, double x, double y);
}
