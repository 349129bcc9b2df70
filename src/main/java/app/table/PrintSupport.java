package app.table;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Holds the printer job and the page format it prints with, at first the job's default page.
 */
class PrintSupport {

   private final PrinterJob job;
   private PageFormat pageFormat;


   PrintSupport(PrinterJob job) {
      this.job = job;
      this.pageFormat = job.defaultPage();
   }

   void setPageFormat(PageFormat pageFormat) {
      this.pageFormat = pageFormat;
   }

   static PrinterJob getPrinterJob(PrintSupport support) {
      return support.job;
   }

   static PageFormat getPageFormat(PrintSupport support) {
      return support.pageFormat;
   }
}
