package app.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * The diagram view: shows a DiagramGraph and then its drawables at a zoom, from a view point (the
 * world point at the top-left corner), which stays when the size changes. The magnifier paints a
 * second OverlayView off-screen through paintTo.
 */
class OverlayView extends JComponent {

   private DiagramGraph graph;
   private double zoom = 1.0D;
   private double viewX;
   private double viewY;
   private final ArrayList<Drawable> drawables = new ArrayList<>();
   /** The index of the drawable being painted, or -1. */
   private int painting = -1;


   /** Shows the graph and registers this view with it. */
   void setGraph(DiagramGraph graph) {
      this.graph = graph;
      graph.addView(this);
   }

   DiagramGraph getGraph() {
      return this.graph;
   }

   double getZoom() {
      return this.zoom;
   }

   void setZoom(double zoom) {
      this.zoom = zoom;
   }

   /** The world point in the middle of the view. */
   Point2D getCenter() {
      return new Point2D.Double(this.viewX + this.getWidth() / (2.0D * this.zoom), this.viewY + this.getHeight() / (2.0D * this.zoom));
   }

   /** Moves the view point so that (x,y) is in the middle at the current size and zoom. */
   void setCenter(double x, double y) {
      this.viewX = x - this.getWidth() / (2.0D * this.zoom);
      this.viewY = y - this.getHeight() / (2.0D * this.zoom);
   }

   /** Same as setCenter. */
   void focusOn(double x, double y) {
      this.setCenter(x, y);
   }

   void updateView() {
      this.repaint();
   }

   /** Adds without repainting; added while painting, it is painted later in the same pass. */
   void addDrawable(Drawable d) {
      this.drawables.add(d);
   }

   /** Removes without repainting; removed while painting, the pass goes on with the next one. */
   void removeDrawable(Drawable d) {
      int i = this.drawables.indexOf(d);
      if(i >= 0) {
         this.drawables.remove(i);
         if(i <= this.painting) {
            --this.painting;
         }
      }
   }

   /** A copy of the drawables. */
   Collection<Drawable> getDrawables() {
      return new ArrayList<>(this.drawables);
   }

   protected void paintComponent(Graphics g) {
      this.paintTo((Graphics2D)g);
   }

   /** Fills the view white, then paints the graph and the drawables in world coordinates. */
   void paintTo(Graphics2D g) {
      Graphics2D g2 = (Graphics2D)g.create();
      g2.setColor(Color.WHITE);
      g2.fillRect(0, 0, this.getWidth(), this.getHeight());
      g2.scale(this.zoom, this.zoom);
      g2.translate(-this.viewX, -this.viewY);
      this.graph.paint(g2);
      g2.setColor(Color.BLACK);
      for(this.painting = 0; this.painting < this.drawables.size(); ++this.painting) {
         this.drawables.get(this.painting).paint(g2);
      }

      this.painting = -1;
      g2.dispose();
   }
}
