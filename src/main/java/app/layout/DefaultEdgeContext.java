/*
 * Keeps an edge path in fields: source and target points, which start at (0, 0), and a list of
 * bends in the order they were added. Changing a bend puts a new Location in the list and leaves
 * the old object as it was.
 */
package app.layout;

import app.geom.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain edge context: both ports at the node centre and no bends until set.
 */
public class DefaultEdgeContext implements EdgeContext {
    private Location source = new Location(0, 0);
    private Location target = new Location(0, 0);
    private final List<Location> bends = new ArrayList<>();

    public DefaultEdgeContext() {
    }

    /** A copy of the given context. */
    public DefaultEdgeContext(EdgeContext context) {
        // The copy fills its own bend list, so later adds, sets or clears on either context do not
        // change the other's list.
        source = context.getSourcePoint();
        target = context.getTargetPoint();
        for (int i = 0; i < context.getBendCount(); i++) {
            bends.add(context.getBend(i));
        }
    }

    public Location getSourcePoint() {
        return source;
    }

    public Location getTargetPoint() {
        return target;
    }

    public void setSourcePoint(Location p) {
        source = p;
    }

    public void setTargetPoint(Location p) {
        target = p;
    }

    public int getBendCount() {
        return bends.size();
    }

    public Location getBend(int i) {
        return bends.get(i);
    }

    public void clearBends() {
        bends.clear();
    }

    public void addBend(double x, double y) {
        bends.add(new Location(x, y));
    }

    /**
     * Index i must be below getBendCount(); otherwise List.set throws IndexOutOfBoundsException.
     */
    public void setBend(int i, double x, double y) {
        bends.set(i, new Location(x, y));
    }
}
