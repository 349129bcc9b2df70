/*
 * A guide handle that paints through a HandlePainter and draws a frame line from its location
 * toward the document's centre. computeBounds and paintBorder pick the second end point from the
 * handle's side by the same rule, so the bounds they report enclose the line and markers that
 * paintBorder draws.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.geom.Rect;

class FramedHandle extends GuideHandle implements PainterFactory {

   /**
    * Each call returns a new painter bound to this handle and the given document rectangle.
    */
   public Drawable createPainter(Rectangle2D document) {
      return new HandlePainter(this, document);
   }

   FramedHandle(byte orientation, byte side, Rect location, Object data, double shrinkFactor) {
      super(orientation, side, location, data, shrinkFactor);
   }

   FramedHandle(byte orientation, byte side, Rect location, double start, double end, Object data, double shrinkFactor) {
      super(orientation, side, location, start, end, data, shrinkFactor);
   }

   /**
    * Both corners start at the location. Sides 4 and 8 move the second y to the document's centre
    * y, sides 1 and 2 move the second x to its centre x, and other sides choose by orientation (0
    * takes centre x, otherwise centre y). E.g. location (10,10), side 1 and centre x 50 give
    * corners (10,10) and (50,10), which the 22 margin turns into x -12..72, y -12..32.
    */
   protected Rectangle computeBounds(Rectangle2D document) {
      boolean isTestMode = ViewItem.testMode;
      double x2;
      double x1 = x2 = this.getLocation().x;
      double y2;
      double y1 = y2 = this.getLocation().y;
      switch(this.getSide()) {
      default:
         if(this.getOrientation() == 0) {
            x2 = document.getCenterX();
            if(!isTestMode) {
               break;
            }
         }
         y2 = document.getCenterY();
         if(!isTestMode) {
            break;
         }
      case 4:
      case 8:
         y2 = document.getCenterY();
         if(!isTestMode) {
            break;
         }
      case 1:
      case 2:
         x2 = document.getCenterX();
      }

      Rectangle r = new Rectangle((int)x1, (int)y1, 0, 0);
      r.add(x2, y2);
      // The 22-unit margin covers the 20-unit overhang that paintBorder draws past each end of the
      // line.
      r.grow(22, 22);
      return r;
   }

   protected void paintBorder(Graphics2D g, Rectangle2D document) {
      boolean isTestMode = ViewItem.testMode;
      boolean usingX;
      double x2;
      double x1 = x2 = this.getLocation().x;
      double y2;
      double y1 = y2 = this.getLocation().y;
      switch(this.getSide()) {
      default:
         if(this.getOrientation() == 0) {
            x2 = document.getCenterX();
            usingX = true;
            if(!isTestMode) {
               break;
            }
         }
         y2 = document.getCenterY();
         usingX = false;
         if(!isTestMode) {
            break;
         }
      case 4:
      case 8:
         y2 = document.getCenterY();
         usingX = false;
         if(!isTestMode) {
            break;
         }
      case 1:
      case 2:
         usingX = true;
         x2 = document.getCenterX();
      }

      // A usingX line runs horizontally, from 20 before the smaller x to 20 past the larger;
      // otherwise the line runs vertically with the same overhang on y. Markers go on both end
      // points.
      if(usingX) {
         g.draw(new Line2D.Double(Math.min(x1, x2) - 20.0D, y1, Math.max(x1, x2) + 20.0D, y2));
         if(!isTestMode) {
            this.paintMarker(g, x1, y1);
            this.paintMarker(g, x2, y2);
            return;
         }
      }

      g.draw(new Line2D.Double(x1, Math.min(y1, y2) - 20.0D, x2, Math.max(y1, y2) + 20.0D));
      this.paintMarker(g, x1, y1);
      this.paintMarker(g, x2, y2);
   }
}
