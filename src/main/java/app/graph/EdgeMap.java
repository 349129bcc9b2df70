package app.graph;

/**
 * A map whose keys are edges.
 */
public interface EdgeMap extends Map2, EdgeFlags {
}
