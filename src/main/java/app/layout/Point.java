package app.layout;

/**
 * A position along one axis (see {@link LayoutInfo#getAnchor()}).
 */
public interface Point {
    double coordinate();
}
