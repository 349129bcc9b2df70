package app.table;

import java.awt.Graphics2D;

/**
 * Renders figures and view items in a given aspect.
 */
interface ItemRenderer {

   void render(Graphics2D g, int aspect, FigureItem item);

   void render(Graphics2D g, int aspect, ViewItem item);
}
