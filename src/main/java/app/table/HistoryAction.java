/*
 * An undo/redo entry that passes one of two stored flags to the document's applyState: undoFlag on
 * undo, redoFlag on redo.
 */
package app.table;

final class HistoryAction implements Undoable {

   private final ViewItem document;
   private final boolean undoFlag;
   private final boolean redoFlag;


   /**
    * With this constructor, undo always applies false.
    */
   HistoryAction(ViewItem document, boolean redoFlag) {
      this(document, false, redoFlag);
   }

   HistoryAction(ViewItem document, boolean undoFlag, boolean redoFlag) {
      this.document = document;
      this.undoFlag = undoFlag;
      this.redoFlag = redoFlag;
   }

   public void undo() {
      this.document.applyState(this.undoFlag);
   }

   public void redo() {
      this.document.applyState(this.redoFlag);
   }
}
