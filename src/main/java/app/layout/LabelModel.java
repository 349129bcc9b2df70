package app.layout;

import app.geom.Line;
import app.geom.Size;
import app.graph.NodeList;

/**
 * A node label model: turns a model parameter into a label box at a node,
 * and back.
 */
public interface LabelModel {
    /** The box of a label of the given size at the node for the parameter. */
    Line getLabelPosition(Size size, NodeBox node, Object parameter);

    /** The parameter whose box comes closest to the given box. */
    Object getLabelParameter(Line box, NodeBox node);

    /** The candidate boxes ({@link LabelCandidate}s) for the label at the node. */
    NodeList createLabelList(EdgeLabelSpec label, NodeBox node);

    Object getDefaultValue();

    /** Same as {@link #getLabelPosition(Size, NodeBox, Object)}. */
    default Line place(Size size, NodeBox node, Object parameter) {
        return getLabelPosition(size, node, parameter);
    }

    /** Same as {@link #getLabelParameter(Line, NodeBox)}. */
    default Object createParameter(Line box, NodeBox node) {
        return getLabelParameter(box, node);
    }

    /** Same as {@link #createLabelList(EdgeLabelSpec, NodeBox)}. */
    default NodeList candidates(EdgeLabelSpec label, NodeBox node) {
        return createLabelList(label, node);
    }

    /** Same as {@link #getDefaultValue()}. */
    default Object getDefaultParameter() {
        return getDefaultValue();
    }
}
