package app.layout;

import app.geom.Line;
import app.geom.Size;

/**
 * An edge label model: turns a model parameter into a label box on an edge
 * path between its end node boxes, and back.
 */
public interface LabelModelImpl {
    Line getLabelPosition(Size size, EdgeContext path, NodeBox source, NodeBox target, Object parameter);

    Object getLabelParameter(Line box, EdgeContext path, NodeBox source, NodeBox target);
}
