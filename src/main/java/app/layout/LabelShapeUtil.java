package app.layout;

import app.geom.Rect;
import app.graph.ListCell;
import app.graph.NodeList;

/**
 * Helpers on lists of label candidates.
 */
final class LabelShapeUtil {
    private LabelShapeUtil() {
    }

    /** The candidate whose anchor is nearest to the point, or <code>null</code> for an empty list. */
    static LabelRecord findClosest(NodeList candidates, Rect point) {
        LabelRecord best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (ListCell c = candidates.firstCell(); c != null; c = c.next()) {
            LabelRecord r = (LabelRecord) c.getValue();
            Rect a = r.getShape().getAnchor();
            double d = Math.hypot(a.x - point.x, a.y - point.y);
            if (d < bestDistance) {
                best = r;
                bestDistance = d;
            }
        }
        return best;
    }
}
