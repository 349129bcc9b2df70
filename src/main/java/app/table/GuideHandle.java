package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.geom.Rect;

/**
 * A handle at a location with a span from start to end along its orientation (0 along x, 1 along
 * y) and a side code (1 top, 2 bottom, 4 left, 8 right). As a drawable it paints its square marker
 * at the location. The data and shrink factor are taken for the callers and not used here.
 */
abstract class GuideHandle implements Drawable {

   /** Half the side of the square marker. */
   private static final double MARKER = 3.0D;
   /** Covers the 10-unit overhang that EdgeGuide draws past the span, the marker and the stroke. */
   private static final int MARGIN = 14;
   private final byte orientation;
   private final byte side;
   private final Rect location;
   private final double start;
   private final double end;


   GuideHandle(byte orientation, byte side, Rect location, double start, double end, Object data, double shrinkFactor) {
      this.orientation = orientation;
      this.side = side;
      this.location = location;
      this.start = start;
      this.end = end;
   }

   /**
    * The span is the location itself.
    */
   GuideHandle(byte orientation, byte side, Rect location, Object data, double shrinkFactor) {
      this(orientation, side, location, orientation == 1 ? location.y : location.x, orientation == 1 ? location.y : location.x, data, shrinkFactor);
   }

   public Rect getLocation() {
      return this.location;
   }

   public double getStart() {
      return this.start;
   }

   public double getEnd() {
      return this.end;
   }

   public byte getOrientation() {
      return this.orientation;
   }

   public byte getSide() {
      return this.side;
   }

   public void paint(Graphics2D g) {
      this.paintMarker(g, this.location.x, this.location.y);
   }

   /**
    * The location and the span along the orientation, grown by the margin.
    */
   public Rectangle getBounds() {
      Rectangle r = new Rectangle((int)this.location.x, (int)this.location.y, 0, 0);
      if(this.orientation == 1) {
         r.add(this.location.x, this.start);
         r.add(this.location.x, this.end);
      } else {
         r.add(this.start, this.location.y);
         r.add(this.end, this.location.y);
      }

      r.grow(MARGIN, MARGIN);
      return r;
   }

   /** Fills a square marker centered on (x,y). */
   void paintMarker(Graphics2D g, double x, double y) {
      g.fill(new Rectangle2D.Double(x - MARKER, y - MARKER, 2.0D * MARKER, 2.0D * MARKER));
   }
}
