package app.layout;

import app.geom.Line;

/**
 * A candidate box that a label model offers.
 */
public class LabelCandidate extends LabelRecord {
    public LabelCandidate(Line shape, Object parameter, EdgeLabelSpec label, boolean internal) {
        super(shape, parameter, label, internal);
    }
}
