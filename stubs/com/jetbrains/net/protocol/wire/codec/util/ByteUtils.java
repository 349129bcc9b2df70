/*
 * Stand-in for the wire codec's byte utilities, outside code that cannot be had here.
 */
package com.jetbrains.net.protocol.wire.codec.util;

public final class ByteUtils {

    private ByteUtils() {
    }

    /** A copy of the array, or null for null. */
    public static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
