package app.layout;

import app.geom.Line;

/**
 * Helpers on label boxes.
 */
final class LabelBoxUtil {
    private LabelBoxUtil() {
    }

    /** Whether the box has a NaN coordinate or size, or a negative size. */
    static boolean isInvalid(Line box) {
        return Double.isNaN(box.getAnchorX()) || Double.isNaN(box.getAnchorY())
                || !(box.getWidth() >= 0) || !(box.getHeight() >= 0);
    }

    /** Turns an upside-down box (up vector pointing down) upright, about its centre. */
    static void flip(Line box) {
        if (box.getUpY() > 0) {
            box.setUpVector(-box.getUpX(), -box.getUpY());
        }
    }
}
