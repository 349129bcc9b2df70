/*
 * Holds an edge label's box, model, model parameter and preferred placement in plain fields, each
 * null until set. The LabelSlot default methods, such as getModel and getParameter, read these
 * same fields.
 */
package app.layout;

import app.geom.Line;

/**
 * A plain edge label.
 */
public class LabelSlotImpl implements LabelSlot {
    private Line box;
    private LabelModelImpl model;
    private Object parameter;
    private Object placement;

    public LabelSlotImpl() {
    }

    public Line getBox() {
        return box;
    }

    public void setBox(Line box) {
        this.box = box;
    }

    public LabelModelImpl getLabelModel() {
        return model;
    }

    public void setLabelModel(LabelModelImpl model) {
        this.model = model;
    }

    public Object getModelParameter() {
        return parameter;
    }

    /**
     * Setting the parameter does not change the box, and setting the box does not change the
     * parameter.
     */
    public void setModelParameter(Object parameter) {
        this.parameter = parameter;
    }

    public Object getPreferredPlacement() {
        return placement;
    }

    public void setPreferredPlacement(Object placement) {
        this.placement = placement;
    }
}
