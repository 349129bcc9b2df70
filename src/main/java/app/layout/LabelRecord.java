package app.layout;

import app.geom.Line;

/**
 * A candidate box for a node label, with the model parameter that gives it.
 */
public class LabelRecord {
    private final Line shape;
    private final Object parameter;
    private final EdgeLabelSpec label;
    private final boolean internal;

    /**
     * @param internal whether the box lies inside the node
     */
    public LabelRecord(Line shape, Object parameter, EdgeLabelSpec label, boolean internal) {
        this.shape = shape;
        this.parameter = parameter;
        this.label = label;
        this.internal = internal;
    }

    public Line getShape() {
        return shape;
    }

    public Object getParameter() {
        return parameter;
    }

    public EdgeLabelSpec getLabel() {
        return label;
    }

    public boolean isInternal() {
        return internal;
    }
}
