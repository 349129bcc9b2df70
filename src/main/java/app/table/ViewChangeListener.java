/*
 * Callback interface notified with a ViewEvent when the current view changes.
 */
package app.table;

public interface ViewChangeListener {

   void currentViewChanged(ViewEvent event);
}
