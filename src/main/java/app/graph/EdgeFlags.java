package app.graph;

/**
 * Boolean flags on edges.
 */
public interface EdgeFlags {

  boolean getBool(Object edge);

  void setBool(Object edge, boolean value);
}
