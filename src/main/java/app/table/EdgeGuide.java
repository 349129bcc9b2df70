/*
 * Draws a straight guide line through the handle's location, covering the handle's start-to-end
 * span plus a fixed overhang at each end, then paints the handle's marker at that location.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import app.geom.Rect;

class EdgeGuide extends GuideHandle {

   /**
    * Overhang drawn past each end of the span.
    */
   private static final double OFFSET = 10.0;

   EdgeGuide(byte orientation, Rect location, double start, double end) {
      super(orientation, (byte)16, location, start, end, null, 0.5D);
   }

   public void paint(Graphics2D g) {
      Rect basePoint = this.getLocation();
      double x = basePoint.x;
      double y = basePoint.y;
      double min = this.getStart();
      double max = this.getEnd();
      Line2D.Double line;
      // With ViewItem.testMode off, orientation 1 draws a vertical line at x and returns (start 5
      // and end 40 give y from -5 to 50); other orientations draw the horizontal line at y below.
      if(this.getOrientation() == 1) {
         line = new Line2D.Double(x, min - OFFSET, x, max + OFFSET);
         if(!ViewItem.testMode) {
            g.draw(line);
            this.paintMarker(g, x, y);
            return;
         }
      }

      line = new Line2D.Double(min - OFFSET, y, max + OFFSET, y);
      g.draw(line);
      this.paintMarker(g, x, y);
   }

}
