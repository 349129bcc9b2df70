package app.layout;

import app.geom.Line;
import app.geom.SizeInfo;

/**
 * A node label as label placement sees it: its box, its model and the model
 * parameter that gives the box.
 */
public interface EdgeLabelSpec {
    LabelModel getModel();

    Line getBox();

    Object getParameter();

    void setParameter(Object parameter);

    /** Same as {@link #getBox()}. */
    default Line getShape() {
        return getBox();
    }

    /** The size of the box. */
    default SizeInfo getSize() {
        return new SizeInfo(getBox().getWidth(), getBox().getHeight());
    }
}
