package app.layout;

/**
 * A node label, under the names a {@link GraphBuilder} uses.
 */
public interface NodeLabelSpec extends EdgeLabelSpec {
    /** Same as {@link #getModel()}. */
    default LabelModel getLabelModel() {
        return getModel();
    }

    /** Same as {@link #getParameter()}. */
    default Object getModelParameter() {
        return getParameter();
    }

    /** Same as {@link #setParameter(Object)}. */
    default void setModelParameter(Object parameter) {
        setParameter(parameter);
    }
}
