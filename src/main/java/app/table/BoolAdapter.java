package app.table;

import app.base.Node;
import app.data.DataAdapter;

final class BoolAdapter extends DataAdapter {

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
