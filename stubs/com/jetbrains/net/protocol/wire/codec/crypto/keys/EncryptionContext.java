/*
 * Stand-in for the wire codec's key value, outside code that cannot be had here:
 * a number of known bit width. Callers supply the implementation.
 */
package com.jetbrains.net.protocol.wire.codec.crypto.keys;

import java.math.BigInteger;

public interface EncryptionContext {

    int bitLength();

    BigInteger value();
}
