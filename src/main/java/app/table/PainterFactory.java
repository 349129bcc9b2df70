package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Makes the drawable that shows something against a document area.
 */
interface PainterFactory {

   Drawable createPainter(Rectangle2D document);
}
