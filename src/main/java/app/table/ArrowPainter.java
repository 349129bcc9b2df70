package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * Draws arrows.
 */
final class ArrowPainter {

   /** The length of the arrow head. */
   private static final double HEAD = 4.0D;


   private ArrowPainter() {}

   /**
    * Draws a line from (x1,y1) to (x2,y2) with a filled head at (x2,y2).
    */
   static void drawArrow(Graphics2D g, double x1, double y1, double x2, double y2) {
      g.draw(new Line2D.Double(x1, y1, x2, y2));
      double length = Math.hypot(x2 - x1, y2 - y1);
      double ux = (x2 - x1) / length * HEAD;
      double uy = (y2 - y1) / length * HEAD;
      Path2D.Double head = new Path2D.Double();
      head.moveTo(x2, y2);
      head.lineTo(x2 - ux - uy * 0.5D, y2 - uy + ux * 0.5D);
      head.lineTo(x2 - ux + uy * 0.5D, y2 - uy - ux * 0.5D);
      head.closePath();
      g.fill(head);
   }
}
