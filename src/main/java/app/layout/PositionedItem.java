package app.layout;

/**
 * An item with an anchor; {@link LayoutInfo} is one (ByCoordinate orders them).
 */
public interface PositionedItem {
    Point getAnchor();
}
