/*
 * Stand-in for the wire codec's plain byte packet, outside code that cannot be had here:
 * it holds the bytes.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

public class PlainBytes extends Packet {
    private final byte[] bytes;

    public PlainBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
