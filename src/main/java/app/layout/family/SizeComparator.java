/*
 * Orders nodes by the value LayoutGraph.orderOf gives each, compared through Comparisons.compare.
 * FamilyTreeStage uses it when sorting is enabled.
 */
package app.layout.family;

import app.graph.Node;
import app.layout.LayoutGraph;
import app.util.Comparisons;

import java.util.Comparator;

class SizeComparator implements Comparator {
  private LayoutGraph graph;
  
  SizeComparator(LayoutGraph graph) {
    this.graph = graph;
  }
  
  public int compare(Object o1, Object o2) {
    return Comparisons.compare(this.graph.orderOf((Node)o1), this.graph
        .orderOf((Node)o2));
  }
}
