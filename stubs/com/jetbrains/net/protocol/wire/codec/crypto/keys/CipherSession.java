/*
 * Stand-in for the wire codec's key pair, outside code that cannot be had here.
 * Callers supply the implementation.
 */
package com.jetbrains.net.protocol.wire.codec.crypto.keys;

public interface CipherSession {

    EncryptionContext primary();

    EncryptionContext secondary();
}
