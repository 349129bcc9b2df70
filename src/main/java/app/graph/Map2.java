package app.graph;

/**
 * Read and write access to values stored under keys.
 */
public interface Map2 extends KeyedData {

  void set(Object key, Object value);

  void setInt(Object key, int value);

  void setDouble(Object key, double value);

  void setBool(Object key, boolean value);

  /** Same as {@link #set(Object, Object)}. */
  default void put(Object key, Object value) {
    set(key, value);
  }
}
