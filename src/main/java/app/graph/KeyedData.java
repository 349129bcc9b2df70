package app.graph;

/**
 * Data read by key.
 */
public interface KeyedData extends DataProvider {
}
