package app.layout;

/**
 * The insets of a node, as the sequence placement reads them.
 */
public class Insets extends app.geom.Insets {
    public Insets(double top, double left, double bottom, double right) {
        super(top, left, bottom, right);
    }
}
