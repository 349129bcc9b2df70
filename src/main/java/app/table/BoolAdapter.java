/*
 * Exposes a graph's node selection as a boolean map: every read and write goes straight to the
 * DiagramGraph, with each key cast to Node.
 */
package app.table;

import app.graph.Node;
import app.util.MapAdapter;

final class BoolAdapter extends MapAdapter {

   private DiagramGraph target;


   BoolAdapter(DiagramGraph target) {
      this.target = target;
   }

   public void setFlag(Object node, boolean state) {
      this.target.setSelected((Node)node, state);
   }

   public boolean getBool(Object node) {
      return this.target.isSelected((Node)node);
   }
}
