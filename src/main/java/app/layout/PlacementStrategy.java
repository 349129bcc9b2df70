package app.layout;

import app.geom.Line;
import app.geom.Rect;
import app.graph.LabelList;

/**
 * Places a node label of a given size at a node.
 */
public interface PlacementStrategy {
    Object getData();

    Line placeLabel(Rect size, NodeBox node, Object parameter);

    Object getLabelKey(Line box, NodeBox node);

    LabelList createLabelList(NodeLabelSpec label, NodeBox node);
}
