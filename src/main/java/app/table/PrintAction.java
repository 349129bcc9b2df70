package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Runs the page setup of the print support on a thread of its own, as the page dialog blocks.
 */
class PrintAction extends AbstractAction {

   private final PrintSupport support;


   PrintAction(PrintSupport support) {
      super("Page Setup");
      this.support = support;
   }

   public void actionPerformed(ActionEvent e) {
      new Thread(new PageSetupTask(this, this.support)).start();
   }

   static PrintSupport getPrintSupport(PrintAction action) {
      return action.support;
   }
}
