/*
 * Forwards both render overloads unchanged to the wrapped RenderSupport; only the constructor
 * taking an AccessTag is reachable from outside, and it ignores the tag.
 */
package app.table;

import java.awt.Graphics2D;

final class RendererBridge implements ItemRenderer {

   private final RenderSupport outer;

   public void render(Graphics2D g, int aspect, FigureItem renderer) {
      this.outer.render(g, aspect, renderer);
   }

   public void render(Graphics2D g, int aspect, ViewItem renderer) {
      this.outer.render(g, aspect, renderer);
   }

   private RendererBridge(RenderSupport outer) {
      this.outer = outer;
   }

   RendererBridge(RenderSupport outer, AccessTag tag) {
      this(outer);
   }
}
