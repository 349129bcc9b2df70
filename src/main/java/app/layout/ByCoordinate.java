/*
 * Orders PositionedItem objects by their anchor coordinates, leaving the comparison itself to
 * Comparisons.compare.
 */
package app.layout;

import app.util.Comparisons;

import java.util.Comparator;

final class ByCoordinate implements Comparator {
  public int compare(Object key1, Object key2) {
    PositionedItem n1 = (PositionedItem)key1;
    PositionedItem n2 = (PositionedItem)key2;
    return Comparisons.compare(n1.getAnchor().coordinate(), n2.getAnchor().coordinate());
  }
}
