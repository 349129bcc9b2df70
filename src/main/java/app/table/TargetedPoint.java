/*
 * Anchored point that drives its drag target: moveTo keeps each fixed axis at the origin and
 * offsets each free axis by the given amount.
 */
package app.table;

import app.geom.Rect;

public final class TargetedPoint extends AnchoredItem {

   private DragTarget target;


   public TargetedPoint(DragTarget target, Rect origin, byte anchor) {
      super(origin, anchor);
      this.target = target;
   }

   public DragTarget getTarget() {
      return this.target;
   }

   public void moveTo(double x, double y) {
      this.target.moveTo(this.xAt(x), this.yAt(y));
   }
}
