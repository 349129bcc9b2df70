/*
 * Paints each location in a node list through the group mode's paintItem, using the shared fill
 * and outline, and then the mode's target when it is shown and set. The bounds are the area,
 * widened by the target bounds under the same condition.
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
   private final ItemGroupMode mode;


   ItemGroupPainter(ItemGroupMode mode, NodeList items, Rectangle2D area, Node fill, Edge outline) {
      this.mode = mode;
      this.items = items;
      this.area = area;
      this.fill = fill;
      this.outline = outline;
   }

   public void paint(Graphics2D g) {
      boolean isTestMode = ViewItem.testMode;
      ListCursor i = this.items.cursor();

      // Every entry is cast to Rect, so the list must hold only Rect locations.
      while(i.ok()) {
         Rect itemLocation = (Rect)i.current();
         this.mode.paintItem(g, itemLocation, this.fill, this.outline);
         i.next();
         if(isTestMode) {
            return;
         }

         if(isTestMode) {
            break;
         }
      }

      if(ItemGroupMode.isTargetShown(this.mode) && this.mode.target != null) {
         this.mode.paintTarget(g, this.mode.target);
      }

   }

   public Rectangle getBounds() {
      // Uses the same condition as paint, so the bounds include the target whenever it is painted.
      return ItemGroupMode.isTargetShown(this.mode) && this.mode.target != null?this.area.getBounds().createUnion(ItemGroupMode.getTargetBounds(this.mode)).getBounds():this.area.getBounds();
   }
}
