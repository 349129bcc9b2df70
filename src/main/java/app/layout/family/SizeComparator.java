/*
 * Orders nodes by the int the layout graph's orderOf returns for each; FamilyTreeStage uses it to
 * sort all nodes when sorting is enabled.
 */
package app.layout.family;

import app.graph.Node;
import app.layout.LayoutGraph;
import app.util.Comparisons;

import java.util.Comparator;

class SizeComparator implements Comparator {
  private LayoutGraph sizer;
  
  SizeComparator(LayoutGraph sizer) {
    this.sizer = sizer;
  }
  
  public int compare(Object o1, Object o2) {
    return Comparisons.compare(this.sizer.orderOf((Node)o1), this.sizer
        .orderOf((Node)o2));
  }
}
