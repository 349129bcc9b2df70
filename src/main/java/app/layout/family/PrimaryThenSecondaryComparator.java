/*
 * Compares two objects by the int values from a primary data provider and consults the secondary
 * provider only when those are equal. FamilyTreeStage sorts family nodes with it, using its scores
 * first and its owner's tie-break key second.
 */
package app.layout.family;

import app.graph.DataProvider;
import app.util.Comparisons;

import java.util.Comparator;

class PrimaryThenSecondaryComparator implements Comparator {
  private DataProvider primaryKey;
  
  private DataProvider secondaryKey;
  
  PrimaryThenSecondaryComparator(DataProvider primaryKey, DataProvider secondaryKey) {
    this.primaryKey = primaryKey;
    this.secondaryKey = secondaryKey;
  }
  
  public int compare(Object o1, Object o2) {
    int result = Comparisons.compare(this.primaryKey.getInt(o1), this.primaryKey.getInt(o2));
    if (result != 0)
      return result; 
    return Comparisons.compare(this.secondaryKey.getInt(o1), this.secondaryKey.getInt(o2));
  }
}
