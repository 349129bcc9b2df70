/*
 * Drawable that paints each location in a node list through the owning ItemGroupMode with a shared
 * fill and outline, then paints the mode's target when it is shown and set.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.graph.Edge;
import app.graph.ListCursor;
import app.graph.Node;
import app.graph.NodeList;
import app.geom.Rect;

class ItemGroupPainter implements Drawable {

   NodeList items;
   Rectangle2D area;
   Edge outline;
   Node fill;
   private final ItemGroupMode outer;


   ItemGroupPainter(ItemGroupMode outer, NodeList items, Rectangle2D area, Node fill, Edge outline) {
      this.outer = outer;
      this.items = items;
      this.area = area;
      this.fill = fill;
      this.outline = outline;
   }

   public void paint(Graphics2D g) {
      boolean isTestMode = ViewItem.testMode;
      // Each list element is cast to Rect, so the list must hold only Rect locations.
      ListCursor i = this.items.cursor();

      while(i.ok()) {
         Rect itemLocation = (Rect)i.current();
         this.outer.paintItem(g, itemLocation, this.fill, this.outline);
         i.next();
         if(isTestMode) {
            return;
         }

         if(isTestMode) {
            break;
         }
      }

      if(ItemGroupMode.isTargetShown(this.outer) && this.outer.target != null) {
         this.outer.paintTarget(g, this.outer.target);
      }

   }

   /**
    * Bounds are the area alone, or its union with the target bounds when the target is drawn,
    * matching what paint covers.
    */
   public Rectangle getBounds() {
      return ItemGroupMode.isTargetShown(this.outer) && this.outer.target != null?this.area.getBounds().createUnion(ItemGroupMode.getTargetBounds(this.outer)).getBounds():this.area.getBounds();
   }
}
