package app.layout;

import app.geom.Line;
import app.geom.Size;
import app.graph.NodeList;

/**
 * A node label model that reproduces any box: its parameter is the box
 * relative to the node's upper-left corner.
 */
public class FreePlacementModel implements LabelModel {
    public Line getLabelPosition(Size size, NodeBox node, Object parameter) {
        Line p = (Line) parameter;
        return new Line(node.getX() + p.getAnchorX(), node.getY() + p.getAnchorY(),
                size.getWidth(), size.getHeight(), p.getUpX(), p.getUpY());
    }

    public Object getLabelParameter(Line box, NodeBox node) {
        return box.translate(-node.getX(), -node.getY());
    }

    /** The label's current box is the only candidate. */
    public NodeList createLabelList(EdgeLabelSpec label, NodeBox node) {
        Line box = new Line(label.getBox());
        return new NodeList(new LabelCandidate(box, getLabelParameter(box, node), label, false));
    }

    /** An upright box whose lower-left corner is the node's upper-left corner. */
    public Object getDefaultValue() {
        return new Line(0, 0, 0, 0, 0, -1);
    }
}
