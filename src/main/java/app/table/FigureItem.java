package app.table;

/**
 * A figure that an ItemRenderer renders; callers use the type only.
 */
public class FigureItem {
}
