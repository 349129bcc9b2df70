/*
 * Shows the printer job's page dialog, seeded with the current page format, then hands the
 * returned format to a PageFormatApplier on the Swing event thread.
 */
package app.table;

import java.awt.print.PageFormat;

import javax.swing.SwingUtilities;

class PageSetupTask implements Runnable {

   private final PrintSupport support;
   private final PrintAction owner;


   PageSetupTask(PrintAction owner, PrintSupport support) {
      this.owner = owner;
      this.support = support;
   }

   public void run() {
      PageFormat pf = PrintSupport.getPrinterJob(PrintAction.getPrintSupport(this.owner)).pageDialog(PrintSupport.getPageFormat(PrintAction.getPrintSupport(this.owner)));
      SwingUtilities.invokeLater(new PageFormatApplier(this, pf));
   }

   /**
    * Static accessor for the support that a task holds.
    */
   static PrintSupport getPrinter(PageSetupTask task) {
      return task.support;
   }
}
