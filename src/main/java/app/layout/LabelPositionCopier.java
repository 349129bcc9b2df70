package app.layout;

import app.util.GraphMaps;
import app.geom.Location;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Map2;

/**
 * Stores the source and target points of all edges whose {@link NodeStyle}
 * from {@link LayoutKeys#SOURCE_KEY} or {@link LayoutKeys#TARGET_KEY} is set,
 * runs the delegate and restores the stored points afterwards.
 */
public class LabelPositionCopier extends DelegatingLayouter {
  /**
   * Create a layout stage.
   */
  public LabelPositionCopier() {
  }

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  public void doLayout(LayoutGraph graph) {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    // Either key may be missing. Points are kept only for edges whose style reports isSet().
    Map2 sources = graph.getData(LayoutKeys.SOURCE_KEY);
    Map2 targets = graph.getData(LayoutKeys.TARGET_KEY);
    Object sourceValue = null;
    Object targetValue = null;
    // The stored points are keyed by edge. Edges without a stored point keep whatever the delegate
    // produced.
    EdgeMap sourcePoints = GraphMaps.createEdgeMap();
    EdgeMap targetPoints = GraphMaps.createEdgeMap();
    Edge e = null;

    //store the source and target points to keep
    for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      e = ec.edge();
      if (sources != null) {
        NodeStyle style = (NodeStyle)sources.get(e);
        if (style != null && style.isSet()) {
          sourcePoints.put(e, graph.getEdgeSourcePoint(e));
        }
      }
      if (targets != null) {
        NodeStyle style = (NodeStyle)targets.get(e);
        if (style != null && style.isSet()) {
          targetPoints.put(e, graph.getEdgeTargetPoint(e));
        }
      }
      if (TW_VISITED_CONTEXT_METHODS) return;
    }
    // Source and target points are read before the delegate runs and put back after it,
    // overwriting the delegate's end points.
    doLayoutDelegate(graph);
    //restore the stored points
    for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      e = ec.edge();
      sourceValue = sourcePoints.get(e);
      targetValue = targetPoints.get(e);
      if (sourceValue != null) {
        graph.setEdgeSourcePoint(e, (Location)sourceValue);
      }
      if (targetValue != null) {
        graph.setEdgeTargetPoint(e, (Location)targetValue);
      }
      if (TW_VISITED_CONTEXT_METHODS) return;
    }
  }
}
