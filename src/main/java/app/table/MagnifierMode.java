package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import app.geom.Rect;

/**
 * The lens mode: owns a MagnifierPainter on the view and moves it with the mouse.
 */
class MagnifierMode extends MouseAdapter {

   final OverlayView view;
   private final MagnifierPainter magnifier;


   MagnifierMode(OverlayView view) {
      this.view = view;
      this.magnifier = new MagnifierPainter(this, new OverlayView());
   }

   /** Puts the lens on the view and lets it follow the mouse. */
   void activate() {
      this.view.addDrawable(this.magnifier);
      this.view.addMouseMotionListener(this);
   }

   DiagramGraph getGraph() {
      return this.view.getGraph();
   }

   /** Centers the lens on the world point under the mouse. */
   public void mouseMoved(MouseEvent e) {
      Point2D c = this.view.getCenter();
      double zoom = this.view.getZoom();
      this.magnifier.setCenter(new Rect(c.getX() + (e.getX() - this.view.getWidth() * 0.5D) / zoom, c.getY() + (e.getY() - this.view.getHeight() * 0.5D) / zoom));
      this.view.repaint();
   }

   static Drawable getMagnifier(MagnifierMode mode) {
      return mode.magnifier;
   }
}
