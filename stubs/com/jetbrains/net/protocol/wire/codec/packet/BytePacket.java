/*
 * Stand-in for the wire codec's byte-string packet, outside code that cannot be had here:
 * it holds the bytes. The key arguments are not used.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

public class BytePacket extends Packet {
    private final byte[] bytes;

    public BytePacket(byte keyTag, long key, byte[] bytes) {
        this.bytes = bytes;
    }
}
