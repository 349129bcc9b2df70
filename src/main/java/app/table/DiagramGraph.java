package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

/**
 * The diagram: a graph whose nodes have boxes in world coordinates, a selection, and the views
 * that show it.
 */
class DiagramGraph extends Graph {

   private final HashMap<Node, Rectangle2D> boxes = new HashMap<>();
   private final HashSet<Node> selection = new HashSet<>();
   private final ArrayList<OverlayView> views = new ArrayList<>();


   Node createNode(double x, double y, double width, double height) {
      Node n = this.createNode();
      this.boxes.put(n, new Rectangle2D.Double(x, y, width, height));
      return n;
   }

   /** Selects or deselects the node and repaints the views. */
   void setSelected(Node n, boolean selected) {
      if(selected) {
         this.selection.add(n);
      } else {
         this.selection.remove(n);
      }

      for(OverlayView view : this.views) {
         view.repaint();
      }
   }

   boolean isSelected(Node n) {
      return this.selection.contains(n);
   }

   void addView(OverlayView view) {
      this.views.add(view);
   }

   void removeView(OverlayView view) {
      this.views.remove(view);
   }

   /** Paints the edges between box centers, then the boxes; selected boxes are orange. */
   void paint(Graphics2D g) {
      g.setColor(Color.GRAY);
      for(EdgeCursor c = this.edges(); c.ok(); c.next()) {
         Rectangle2D s = this.boxes.get(c.edge().source());
         Rectangle2D t = this.boxes.get(c.edge().target());
         g.draw(new Line2D.Double(s.getCenterX(), s.getCenterY(), t.getCenterX(), t.getCenterY()));
      }

      for(NodeCursor c = this.nodes(); c.ok(); c.next()) {
         Rectangle2D box = this.boxes.get(c.node());
         g.setColor(this.isSelected(c.node()) ? Color.ORANGE : Color.LIGHT_GRAY);
         g.fill(box);
         g.setColor(Color.BLACK);
         g.draw(box);
      }
   }
}
