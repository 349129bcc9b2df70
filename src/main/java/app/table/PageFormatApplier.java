package app.table;

import java.awt.print.PageFormat;

/**
 * Stores the chosen page format in the task's print support; runs on the event thread.
 */
class PageFormatApplier implements Runnable {

   private final PageSetupTask task;
   private final PageFormat format;


   PageFormatApplier(PageSetupTask task, PageFormat format) {
      this.task = task;
      this.format = format;
   }

   public void run() {
      PageSetupTask.getPrinter(this.task).setPageFormat(this.format);
   }
}
