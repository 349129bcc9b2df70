/*
 * Stand-in for the wire codec's key validator, outside code that cannot be had here.
 * It always refuses: the key check stays in force.
 */
package com.jetbrains.net.protocol.wire.codec.crypto.keys;

public final class KeyValidator {

    private KeyValidator() {
    }

    /** Refuses every session. */
    public static boolean isDefault(CipherSession session) {
        return false;
    }

    /** Refuses every session; the key arguments are not used. */
    public static boolean isCustom(int key, int keyMid, int keyLow, CipherSession session) {
        return false;
    }
}
