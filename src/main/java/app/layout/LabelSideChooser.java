/*
 * For each end of an edge, finds which side of the end node's rectangle the end segment crosses.
 * It returns a NodeStyle built from a side code and a flag supplied by the caller.
 * computePositions stores the source-end and target-end results for every edge in two edge maps.
 */
package app.layout;

import app.geom.Geometry;
import app.geom.Location;
import app.geom.Polyline;
import app.geom.Segment;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Node;

/**
 * Determines the side of its node at which an edge end leaves the node.
 */
public class LabelSideChooser {

  public NodeStyle computeLabelPosition(LayoutGraph graph, Edge edge, boolean nodeIsSource, boolean labelPosition) {
    Node n = nodeIsSource ? edge.source() : edge.target();
    Polyline p = graph.getEdgePath(edge);
    //enlarge node rectangle by 2 on each side
    double x1 = graph.getX(n) - 2;
    double y1 = graph.getY(n) - 2;
    double x2 = x1 + graph.getWidth(n) + 4;
    double y2 = y1 + graph.getHeight(n) + 4;
    Location r0 = null;
    Segment se = null;
    if (nodeIsSource) {
      se = p.segmentAt(0);
      if (LayoutGraph.STOP) {
        se = p.segmentAt(p.segmentCount() - 2);
      }
    } else {
      // The source end uses the path's first segment and the target end its last.
      se = p.segmentAt(p.segmentCount() - 1);
    }
    r0 = se.getStart();
    Location r1 = se.getEnd();
    // Sides are tested in this order: left (code 8), top at the smaller y (1), bottom (2), right
    // (4). A segment through a corner matches the first side tested, and one that crosses no side
    // yields 0.
    if (Geometry.segmentsIntersect(x1, y1, x1, y2, r0.x, r0.y, r1.x, r1.y)) {
      return NodeStyle.of((byte) 8, labelPosition);
    } else if (Geometry.segmentsIntersect(x1, y1, x2, y1, r0.x, r0.y, r1.x, r1.y)) {
      return NodeStyle.of((byte) 1, labelPosition);
    } else if (Geometry.segmentsIntersect(x2, y2, x1, y2, r0.x, r0.y, r1.x, r1.y)) {
      return NodeStyle.of((byte) 2, labelPosition);
    } else if (Geometry.segmentsIntersect(x2, y2, x2, y1, r0.x, r0.y, r1.x, r1.y)) {
      return NodeStyle.of((byte) 4, labelPosition);
    }
    //no side of the node rectangle is crossed
    return NodeStyle.of((byte) 0, labelPosition);
  }

  public void computeLabelPositions(LayoutGraph g, EdgeMap sourceLabelPositions, EdgeMap targetLabelPositions) {
    computePositions(g, g.edgeCursor(), sourceLabelPositions, false, targetLabelPositions, false);
  }

  public void computePositions(LayoutGraph g, EdgeCursor edges, EdgeMap sourceLabelPositions, boolean sourceFlag, EdgeMap targetLabelPositions, boolean targetFlag) {
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    // The cursor is advanced to its end, so a caller cannot reuse it afterwards.
    for (; edges.ok(); edges.next()) {
      Edge e = edges.edge();
      sourceLabelPositions.put(e, computeLabelPosition(g, e, true, sourceFlag));
      targetLabelPositions.put(e, computeLabelPosition(g, e, false, targetFlag));
      if (TW_VISITED_CONTEXT_METHODS) return ;
    }
  }
}
