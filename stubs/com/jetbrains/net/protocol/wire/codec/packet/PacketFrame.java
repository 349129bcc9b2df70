/*
 * Stand-in for the wire codec's frame packet, outside code that cannot be had here:
 * it holds the writer's elements in order. The key arguments are not used.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

import java.util.List;

public class PacketFrame extends Packet {
    private final List<PacketSource> elements;

    public PacketFrame(int key, byte keyTag, PacketWriter writer, int keyLow) {
        this.elements = writer.elements;
    }
}
