package app.graph;

/**
 * An edge map used for boolean flags.
 */
public interface EdgeFlagMap extends EdgeMap {
}
