package app.graph;

/**
 * A map whose keys are nodes.
 */
public interface IntMap extends Map2 {
}
