package app.table;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import app.geom.Rect;
import app.graph.Edge;
import app.graph.Node;

/**
 * Moves a group of items: ItemGroupPainter shows each item as a box of the item size at its
 * location, and the target shape when it is shown.
 */
class ItemGroupMode {

   Shape target;
   private boolean targetShown;
   private final double itemWidth;
   private final double itemHeight;


   ItemGroupMode(double itemWidth, double itemHeight) {
      this.itemWidth = itemWidth;
      this.itemHeight = itemHeight;
   }

   /** Draws the item box at the location; the painter's fill and outline are not used here. */
   void paintItem(Graphics2D g, Rect location, Node fill, Edge outline) {
      g.draw(new Rectangle2D.Double(location.x, location.y, this.itemWidth, this.itemHeight));
   }

   void paintTarget(Graphics2D g, Shape target) {
      g.draw(target);
   }

   void setTargetShown(boolean shown) {
      this.targetShown = shown;
   }

   static boolean isTargetShown(ItemGroupMode mode) {
      return mode.targetShown;
   }

   static Rectangle2D getTargetBounds(ItemGroupMode mode) {
      return mode.target.getBounds2D();
   }
}
