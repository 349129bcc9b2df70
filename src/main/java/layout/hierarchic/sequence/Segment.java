package layout.hierarchic.sequence;

import app.geom.Line;
import app.geom.Rect;

/**
 * A segment of a constrained edge that runs along a side of a node from a port. Its bar is an
 * upright box, as long as the segment along the side and as wide as its thickness across it,
 * placed by its centre. The segment is its own shape.
 */
class Segment {

    private final PortInfo port;
    private final Line bar;
    private final double topOffset;
    private final double bottomOffset;
    private final double spacing;
    private double position;

    /**
     * @param topOffset how far the segment reaches beyond the port towards the top, used if positive
     * @param bottomOffset how far it reaches beyond the port towards the bottom otherwise
     * @param spacing the least gap to keep to what lies further in
     */
    Segment(PortInfo port, double length, double thickness, double topOffset, double bottomOffset,
            double spacing) {
        this.port = port;
        this.bar = new Bar(length, thickness);
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.spacing = spacing;
    }

    PortInfo getPort() {
        return port;
    }

    /** The place across the side, relative to the node's horizontal centre. */
    double getPosition() {
        return position;
    }

    void setPosition(double position) {
        this.position = position;
    }

    Segment getShape() {
        return this;
    }

    double getLength() {
        return bar.getWidth();
    }

    /** The bar, the live box that the placer moves. */
    Line getLine() {
        return bar;
    }

    double getTopOffset() {
        return topOffset;
    }

    double getBottomOffset() {
        return bottomOffset;
    }

    double getThickness() {
        return bar.getHeight();
    }

    double getSpacing() {
        return spacing;
    }

    /** The bar: moveTo places its centre and getAnchor reads it. */
    private static final class Bar extends Line {

        Bar(double length, double thickness) {
            super(0, 0, length, thickness, 0, -1);
        }

        public void moveTo(double x, double y) {
            setCenter(x, y);
        }

        public Rect getAnchor() {
            return new Rect(getAnchorX() + 0.5 * getWidth(), getAnchorY() - 0.5 * getHeight());
        }
    }
}
