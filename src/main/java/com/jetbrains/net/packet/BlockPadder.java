/*
 * Converts a BigInteger into a byte array of exactly a requested length. The conversion method is
 * looked up at runtime through MethodTable with a key built from the caller's salt and id, mixed
 * with a static seed. The result is then zero-padded at the front or cut down from the front.
 * blockSize supplies the usual target length from a cipher context's bit length. Whether cutting
 * happens depends on the static r array behind getBuffers and setBuffers at the time of the call.
 */
package com.jetbrains.net.packet;

import com.intellij.ide.a.r;
import com.jetbrains.net.protocol.wire.codec.crypto.keys.EncryptionContext;
import guard.keys.LongKeyProvider;
import guard.reflect.MethodTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class BlockPadder {
    private static r[] buffers;
    private static final long SEED = LongKeyProvider.forKeys(-3314019536832115880L, 7021697090612431728L, null).decode(223452535905219L);

    static {
        if (getBuffers() != null) {
            setBuffers(new r[5]);
        }
    }

    public int blockSize(EncryptionContext cipherContext) {
        // Rounds up to whole bytes: a bitLength of 1024 gives 1031/8 = 128, and 1025 gives 1032/8
        // = 129.
        return (cipherContext.bitLength() + 7) / 8;
    }

    public byte[] padToLength(final long salt, BigInteger number, int targetSize, final short id) {
        try {
            // Puts salt above the low 16 bits and id's 16 bits below it. The <<48>>>48 pair drops
            // a negative short's sign extension, so id -1 contributes 0xFFFF rather than all ones.
            long key = (salt << 16 | (long) id << 48 >>> 48) ^ SEED;
            r[] flags = getBuffers();
            Object[] args = MethodTable.noArgs();
            // The byte conversion is resolved at runtime from the key
            Method method = MethodTable.lookup(2107976831939685349L, key);
            byte[] bytes;
            try {
                bytes = (byte[]) method.invoke(number, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Oversized arrays are only cut down while no buffers are set
            if (flags == null && targetSize < bytes.length) {
                byte[] result = new byte[targetSize];
                // Keeps the low-order end: a 129-byte array cut to 128 is copied from offset 1,
                // dropping its leading byte.
                System.arraycopy(bytes, bytes.length - result.length, result, 0, result.length);
                return result;
            } else if (targetSize > bytes.length) {
                byte[] result = new byte[targetSize];
                // Right-aligns the bytes and leaves the front positions zero, so 126 bytes padded
                // to 128 gain two leading zero bytes.
                System.arraycopy(bytes, 0, result, result.length - bytes.length, bytes.length);
                return result;
            }

            // Equal lengths, or an oversized array while buffers are set, return the array from
            // the reflective call as it is.
            return bytes;
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, including the unwrapped target exception, without
            // declaring it. The return is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public static void setBuffers(r[] buffers) {
        BlockPadder.buffers = buffers;
    }

    public static r[] getBuffers() {
        return buffers;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
