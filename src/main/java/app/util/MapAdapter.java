package app.util;

import app.graph.Map2;

/**
 * A {@link Map2} whose getters return the defaults and whose setters throw
 * {@link UnsupportedOperationException}; subclasses override what they serve.
 */
public abstract class MapAdapter implements Map2 {

  @Override
  public Object get(Object key) {
    return null;
  }

  @Override
  public int getInt(Object key) {
    return 0;
  }

  @Override
  public double getDouble(Object key) {
    return 0.0;
  }

  @Override
  public boolean getBool(Object key) {
    return false;
  }

  @Override
  public void set(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setInt(Object key, int value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setDouble(Object key, double value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setBool(Object key, boolean value) {
    setFlag(key, value);
  }

  /** Same as {@link #setBool(Object, boolean)}. */
  public void setFlag(Object key, boolean value) {
    throw new UnsupportedOperationException();
  }
}
