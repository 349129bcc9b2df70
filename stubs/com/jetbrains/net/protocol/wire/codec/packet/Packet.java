/*
 * Stand-in for the wire codec's packet, outside code that cannot be had here.
 * A packet is its own source, so a writer takes packets and sources alike.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

public abstract class Packet extends PacketSource {

    @Override
    public Packet createPacket(long key, byte keyLow) {
        return this;
    }
}
