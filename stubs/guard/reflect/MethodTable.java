/*
 * Stand-in for the obfuscator's reflective method table, outside code that cannot be had here.
 * lookup refuses (throws): it would resolve hidden method references.
 */
package guard.reflect;

import java.lang.reflect.Method;

public final class MethodTable {

  private MethodTable() {
  }

  /** An empty argument list. */
  public static Object[] noArgs() {
    return new Object[0];
  }

  /** The arguments as given. */
  public static Object[] argsOf(Object... args) {
    return args;
  }

  /** Always throws: hidden method references are not resolved here. */
  public static Method lookup(long id, long key) {
    throw new UnsupportedOperationException("hidden method reference not resolved");
  }
}
