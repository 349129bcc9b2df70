package app.graph;

/**
 * Read access to values stored under keys (nodes, edges or any other object). Unset keys read
 * <code>null</code>, 0, 0.0 or <code>false</code>.
 */
public interface DataProvider {

  Object get(Object key);

  int getInt(Object key);

  double getDouble(Object key);

  boolean getBool(Object key);
}
