/*
 * Forwards both render calls unchanged to a RenderSupport delegate.
 */
package app.table;

import java.awt.Graphics2D;

final class RendererBridge implements ItemRenderer {

   private final RenderSupport delegate;

   public void render(Graphics2D g, int aspect, FigureItem item) {
      this.delegate.render(g, aspect, item);
   }

   public void render(Graphics2D g, int aspect, ViewItem item) {
      this.delegate.render(g, aspect, item);
   }

   private RendererBridge(RenderSupport delegate) {
      this.delegate = delegate;
   }

   /**
    * Only this package-level constructor can be called from outside the class; it forwards to the
    * private one.
    */
   RendererBridge(RenderSupport delegate, AccessTag tag) {
      this(delegate);
   }
}
