/*
 * Stores values in a hash map under any key; typed getters convert what is stored and fall back to
 * 0, 0.0 or false when the key is absent or holds another type.
 */
package app.graph;

import java.util.HashMap;

/**
 * A hash-backed {@link Map2} for arbitrary keys.
 */
public class KeyedMap implements Map2 {

  private final HashMap<Object, Object> values = new HashMap<>();

  @Override
  public Object get(Object key) {
    return values.get(key);
  }

  @Override
  public int getInt(Object key) {
    Object v = values.get(key);
    // A stored double is truncated, e.g. 2.7 reads as 2.
    return v instanceof Number ? ((Number) v).intValue() : 0;
  }

  @Override
  public double getDouble(Object key) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
  }

  @Override
  public boolean getBool(Object key) {
    return Boolean.TRUE.equals(values.get(key));
  }

  @Override
  public void set(Object key, Object value) {
    // Storing null removes the key, so get returns null for it as for any unset key.
    if (value == null) {
      values.remove(key);
    } else {
      values.put(key, value);
    }
  }

  @Override
  public void setInt(Object key, int value) {
    values.put(key, value);
  }

  @Override
  public void setDouble(Object key, double value) {
    values.put(key, value);
  }

  @Override
  public void setBool(Object key, boolean value) {
    values.put(key, value);
  }

  /** Removes all values. */
  void clear() {
    values.clear();
  }
}
