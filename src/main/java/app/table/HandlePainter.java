/*
 * Adapts a FramedHandle to Drawable by passing one fixed document area to both its border painting
 * and its bounds computation, so the paint and the reported area use the same rectangle.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints a FramedHandle's border against a document area.
 */
class HandlePainter implements Drawable {

   private final FramedHandle handle;
   private final Rectangle2D document;


   HandlePainter(FramedHandle handle, Rectangle2D document) {
      this.handle = handle;
      this.document = document;
   }

   public void paint(Graphics2D g) {
      this.handle.paintBorder(g, this.document);
   }

   public Rectangle getBounds() {
      return this.handle.computeBounds(this.document);
   }
}
