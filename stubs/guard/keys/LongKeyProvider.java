/*
 * Stand-in for the obfuscator's long-key decoder, which is outside code that cannot be had here.
 * It decodes nothing: the value it returns uses none of its inputs. The callers only mix that value
 * into seeds and keys.
 */
package guard.keys;

public final class LongKeyProvider {

  private LongKeyProvider() {
  }

  /** Returns a provider; the keys and the context are not used. */
  public static LongKeyProvider forKeys(long first, long second, Object context) {
    return new LongKeyProvider();
  }

  /** Returns 0 whatever the input: nothing is decoded. */
  public long decode(long value) {
    return 0L;
  }
}
