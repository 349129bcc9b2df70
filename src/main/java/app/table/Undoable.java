package app.table;

/**
 * A change that can be taken back and done again.
 */
interface Undoable {

   void undo();

   void redo();
}
