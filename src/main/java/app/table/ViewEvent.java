package app.table;

/**
 * The event of a change of the current view; callers use the type only.
 */
public class ViewEvent {
}
