package app.table;

/**
 * What a drag moves.
 */
public interface DragTarget {

   void moveTo(double x, double y);
}
