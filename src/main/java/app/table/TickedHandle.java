/*
 * A framed handle whose border is an arrow of length tickSize at the midpoint of its start-to-end
 * span, clipped to the document, leading away from the handle's location. A line runs from the
 * arrow's tip back to the location's x or y. Its bounds are the inherited framed bounds grown by
 * tickSize.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.geom.Rect;

class TickedHandle extends FramedHandle {

   /**
    * Arrow length, which is also the extra margin around the inherited bounds.
    */
   private final double tickSize;


   TickedHandle(byte orientation, byte side, Rect location, double start, double end, Object data, double shrinkFactor, double tickSize) {
      super(orientation, side, location, start, end, data, shrinkFactor);
      this.tickSize = tickSize;
   }

   protected Rectangle computeBounds(Rectangle2D document) {
      Rectangle r = super.computeBounds(document);
      // The cast truncates, so a tickSize of 3.7 grows the bounds by 3.
      r.grow((int)this.tickSize, (int)this.tickSize);
      return r;
   }

   protected void paintBorder(Graphics2D g, Rectangle2D document) {
      boolean isTestMode = ViewItem.testMode;
      Rect bp = this.getLocation();
      double end;
      double start;
      // Arrow direction by side: 1 points toward smaller y, 2 toward larger y, 4 toward smaller x
      // and 8 toward larger x. Any other side draws nothing.
      switch(this.getSide()) {
      case 1:
         // The span is clipped to the document. Start 0, end 100 and document x 20 with width 50
         // give a midpoint of (70+20)/2 = 45.
         start = Math.max(this.getStart(), document.getX());
         end = Math.min(this.getEnd(), document.getX() + document.getWidth());
         ArrowPainter.drawArrow(g, (end + start) * 0.5D, bp.y, (end + start) * 0.5D, bp.y - this.tickSize);
         g.draw(new Line2D.Double(bp.x, bp.y - this.tickSize, (end + start) * 0.5D, bp.y - this.tickSize));
         if(!isTestMode) {
            return;
         }
      case 2:
         start = Math.max(this.getStart(), document.getX());
         end = Math.min(this.getEnd(), document.getX() + document.getWidth());
         ArrowPainter.drawArrow(g, (end + start) * 0.5D, bp.y, (end + start) * 0.5D, bp.y + this.tickSize);
         g.draw(new Line2D.Double(bp.x, bp.y + this.tickSize, (end + start) * 0.5D, bp.y + this.tickSize));
         if(!isTestMode) {
            return;
         }
      case 4:
         start = Math.max(this.getStart(), document.getY());
         end = Math.min(this.getEnd(), document.getY() + document.getHeight());
         ArrowPainter.drawArrow(g, bp.x, (end + start) * 0.5D, bp.x - this.tickSize, (end + start) * 0.5D);
         // For sides 4 and 8, the connecting line is vertical, at x shifted by tickSize, running
         // from the location's y to the midpoint.
         g.draw(new Line2D.Double(bp.x - this.tickSize, bp.y, bp.x - this.tickSize, (end + start) * 0.5D));
         if(!isTestMode) {
            return;
         }
      case 8:
         start = Math.max(this.getStart(), document.getY());
         end = Math.min(this.getEnd(), document.getY() + document.getHeight());
         ArrowPainter.drawArrow(g, bp.x, (end + start) * 0.5D, bp.x + this.tickSize, (end + start) * 0.5D);
         g.draw(new Line2D.Double(bp.x + this.tickSize, bp.y, bp.x + this.tickSize, (end + start) * 0.5D));
         return;
      default:
         return;
      }
   }
}
