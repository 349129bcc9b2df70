package app.layout;

/**
 * Provides an anchor point and a count.
 */
public interface LayoutInfo {
  public Point getAnchor();
  public int getCount();
}
