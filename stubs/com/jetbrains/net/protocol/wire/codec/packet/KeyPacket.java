/*
 * Stand-in for the wire codec's integer packet, outside code that cannot be had here:
 * it holds the value. The key arguments are not used.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

import java.math.BigInteger;

public class KeyPacket extends Packet {
    private final BigInteger value;

    public KeyPacket(long key, char keyLow, BigInteger value) {
        this.value = value;
    }
}
