package layout.hierarchic.sequence;

import java.util.Comparator;

import app.util.Comparisons;

/**
 * Orders segments by their ports, left side first, then by port position, so that the segments of
 * one port follow each other.
 */
final class ItemOrder implements Comparator {

    ItemOrder(Marker marker) {
    }

    public int compare(Object o1, Object o2) {
        PortInfo p1 = ((Segment) o1).getPort();
        PortInfo p2 = ((Segment) o2).getPort();
        if (p1.isLeftSide() != p2.isLeftSide()) {
            return p1.isLeftSide() ? -1 : 1;
        }
        return Comparisons.compare(p1.getPosition(), p2.getPosition());
    }
}
