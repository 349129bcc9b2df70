package app.layout;

import app.geom.Line;

/**
 * A node label: a box, a label model and the model parameter.
 */
public class LabelDescriptor implements NodeLabelSpec {
    private Line box;
    private LabelModel model;
    private Object parameter;

    public LabelDescriptor() {
    }

    public Line getBox() {
        return box;
    }

    public void setBox(Line box) {
        this.box = box;
    }

    /** Same as {@link #setBox(Line)}. */
    public void setShape(Line box) {
        setBox(box);
    }

    public LabelModel getModel() {
        return model;
    }

    public void setModel(LabelModel model) {
        this.model = model;
    }

    /** Same as {@link #setModel(LabelModel)}. */
    public void setLabelModel(LabelModel model) {
        setModel(model);
    }

    public Object getParameter() {
        return parameter;
    }

    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }
}
