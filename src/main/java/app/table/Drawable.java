package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a view paints in world coordinates after its graph.
 */
interface Drawable {

   void paint(Graphics2D g);

   /** The world area the paint covers. */
   Rectangle getBounds();
}
