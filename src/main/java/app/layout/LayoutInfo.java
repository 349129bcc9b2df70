package app.layout;

/**
 * Provides an anchor point and a count.
 */
public interface LayoutInfo extends PositionedItem {
  public Point getAnchor();
  public int getCount();
}
