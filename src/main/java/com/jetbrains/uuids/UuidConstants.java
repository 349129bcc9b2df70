/*
 * Builds fourteen public UUID constants once, when the class initializes. A static block derives a
 * 64-bit DES key and decrypts length-prefixed chunks of two packed strings into a fourteen-slot
 * array. It decodes each chunk as modified UTF-8 and parses selected slots into the fields. Any
 * failure escapes the initializer unchecked, so the class fails to load.
 */
package com.jetbrains.uuids;

import guard.keys.LongKeyProvider;
import app.crypto.CryptoException;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UuidConstants {
  public static UUID firstUuid;
  public static UUID secondUuid;
  public static UUID thirdUuid;
  public static UUID fourthUuid;
  public static UUID fifthUuid;
  public static UUID sixthUuid;
  public static UUID seventhUuid;
  public static UUID eighthUuid;
  public static UUID ninthUuid;
  public static UUID tenthUuid;
  public static UUID eleventhUuid;
  public static UUID twelfthUuid;
  public static UUID thirteenthUuid;
  public static UUID fourteenthUuid;

  // Decrypts the packed UUID strings with DES and parses them.
  static {
    try {
      // The key is the provider's decode result XORed with a fixed mask; its 64 bits become the
      // DES key bytes below.
      long key = LongKeyProvider.forKeys(-3217031975937406991L, -7507526244071271861L, null).decode(47034113492136L) ^ 0x4f5b9d6ee2b9L;
      // checkMode yields 0 only when mode is nonzero, and only then is mode set to 4.
      if (UuidConstants.checkMode() == 0) {
        UuidConstants.setMode(4);
      }

      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];

      // The split is big-endian, so key 0x0102030405060708 gives bytes 01 through 08.
      keyBytes[0] = (byte)(int)(key >>> 56);

      for (int keyIndex = 1; keyIndex < 8; keyIndex++) {
        // Shifting left by keyIndex*8 and then unsigned right by 56 isolates one byte; keyIndex 1
        // takes bits 55 to 48.
        keyBytes[keyIndex] = (byte)(int)(key << keyIndex * 8 >>> 56);
      }

      // 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      String[] decoded = new String[14];

      int index = 0;

      String encoded = "";
      int encodedLength = encoded.length();
      // Each chunk's length is the char just before it, except the first, which is fixed at 40;
      // offset starts at -1 so the increment steps past the length char.
      char chunkLength = '(';
      int offset = -1;
      while (true) {
        offset++;
        // ISO-8859-1 maps each char from 0 to 255 to one byte, so the ciphertext bytes pass
        // through unchanged.
        String value = decodeBytes(cipher.doFinal(encoded.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();

        decoded[index++] = value;

        // After the chunk, offset points at the next length char; the loop stops once the packed
        // string is used up.
        if ((offset += chunkLength) >= encodedLength) {
          break;
        }
        chunkLength = encoded.charAt(offset);
      }

      // The second packed string keeps filling decoded from where index stopped, using the same
      // chunk rules.
      encoded = "";

      encodedLength = encoded.length();
      chunkLength = '(';
      offset = -1;

      while (true) {
        offset++;
        String value = decodeBytes(cipher.doFinal(encoded.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();

        decoded[index++] = value;

        if ((offset += chunkLength) >= encodedLength) {
          break;
        }
        chunkLength = encoded.charAt(offset);
      }

      // Slots map to fields in a fixed permutation; UUID.fromString throws
      // IllegalArgumentException on a malformed string, which the catch passes on.
      firstUuid = UUID.fromString(decoded[2]);
      secondUuid = UUID.fromString(decoded[7]);
      thirdUuid = UUID.fromString(decoded[11]);
      fourthUuid = UUID.fromString(decoded[3]);
      fifthUuid = UUID.fromString(decoded[9]);
      sixthUuid = UUID.fromString(decoded[6]);
      seventhUuid = UUID.fromString(decoded[5]);
      eighthUuid = UUID.fromString(decoded[10]);
      ninthUuid = UUID.fromString(decoded[4]);
      tenthUuid = UUID.fromString(decoded[13]);
      eleventhUuid = UUID.fromString(decoded[8]);
      twelfthUuid = UUID.fromString(decoded[0]);
      thirteenthUuid = UUID.fromString(decoded[12]);
      fourteenthUuid = UUID.fromString(decoded[1]);
    } catch (Throwable thrown) {
      // rethrowUnchecked never returns; the throw only satisfies the compiler.
      throw rethrowUnchecked(thrown);
    }
  }

  private static int mode;

  public static void setMode(int newMode) {
    mode = newMode;
  }

  public static int getMode() {
    return mode;
  }

  /**
   * Returns 63 when mode is 0, otherwise 0.
   */
  public static int checkMode() {
    int currentMode = getMode();
    try {
      if (currentMode == 0) {
        return 63;
      }
    } catch (CryptoException e) {
      throw passThrough(e);
    }
    return 0;
  }

  private static CryptoException passThrough(CryptoException exception) {
    return exception;
  }

  // Decodes modified UTF-8 bytes (one to three bytes per char).
  private static String decodeBytes(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];

    int pos = 0;
    while (pos < length) {
      int lead;
      // Lead bytes below 0xC0 become one char directly.
      if ((lead = 255 & bytes[pos]) < 192) {
        chars[count++] = (char)lead;
      } else {
        decoded: {
          truncated: {
            // Two-byte form uses five bits of the lead and six of the next byte; C3 A9 gives
            // (3<<6)|0x29 = 0xE9.
            if (lead < 224) {
              char high = (char)((char)(lead & 31) << 6);
              int next = pos + 1;
              char prefix = (char)high;
              char second = (char)bytes[next];
              char combined = (char)(prefix | (char)(second & 63));
              pos = next;
              chars[count++] = combined;
              break decoded;
            } else if (pos >= length - 2) {
              break truncated;
            }
            // Three-byte form uses four bits of the lead and six of each following byte; E2 82 AC
            // gives 0x2000|0x80|0x2C = 0x20AC.
            char top = (char)((char)(lead & 15) << 12);
            int middleIndex = pos + 1;
            char topPrefix = (char)top;
            char middle = (char)bytes[middleIndex];
            char partial = (char)(topPrefix | (char)(middle & 63) << 6);
            int lastIndex = middleIndex + 1;
            char last = (char)bytes[lastIndex];
            char full = (char)(partial | (char)(last & 63));
            pos = lastIndex;
            chars[count++] = full;
            break decoded;
          }
        }
      }
      ++pos;
    }

    // count can be less than length, because each multi-byte sequence yields one char.
    return new String(chars, 0, count);
  }

  /**
   * The unchecked cast lets a checked Throwable escape undeclared, since T is inferred as an
   * unchecked type at the call.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
