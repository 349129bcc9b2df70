package app.layout;

import app.geom.Line;

/**
 * An edge label: its box, its edge label model, the model parameter that
 * gives the box, and a preferred placement.
 */
public interface LabelSlot {
    Line getBox();

    LabelModelImpl getLabelModel();

    Object getModelParameter();

    void setModelParameter(Object parameter);

    Object getPreferredPlacement();

    /** Same as {@link #getLabelModel()}. */
    default LabelModelImpl getModel() {
        return getLabelModel();
    }

    /** Same as {@link #getModelParameter()}. */
    default Object getParameter() {
        return getModelParameter();
    }

    /** Same as {@link #setModelParameter(Object)}. */
    default void setParameter(Object parameter) {
        setModelParameter(parameter);
    }

    /** Same as {@link #getPreferredPlacement()}. */
    default Object getPlacement() {
        return getPreferredPlacement();
    }
}
