/*
 * Base for items pinned to an origin, where flag bit 1 frees x and bit 2 frees y; a fixed axis
 * always snaps back to the origin, and subclasses implement moveTo through xAt and yAt.
 */
package app.table;

import app.geom.Rect;

public abstract class AnchoredItem {

   final byte flags;
   final Rect origin;


   protected AnchoredItem(Rect origin, byte flags) {
      this.origin = origin;
      this.flags = flags;
   }

   public final Rect getOrigin() {
      return this.origin;
   }

   public final boolean isCentered() {
      return (this.flags & 3) == 3;
   }

   public final boolean isFixedY() {
      return (this.flags & 2) == 0;
   }

   public final boolean isFixedX() {
      return (this.flags & 1) == 0;
   }

   final Rect pointAt(double x, double y) {
      return new Rect(this.xAt(x), this.yAt(y));
   }

   final double xAt(double x) {
      // A free axis adds the offset to the origin, e.g. origin.x 5 with x 3 gives 8; with bit 1
      // clear the result stays 5.
      return (this.flags & 1) == 0?this.origin.x:this.origin.x + x;
   }

   final double yAt(double y) {
      return (this.flags & 2) == 0?this.origin.y:this.origin.y + y;
   }

   public abstract void moveTo(double x, double y);
}
