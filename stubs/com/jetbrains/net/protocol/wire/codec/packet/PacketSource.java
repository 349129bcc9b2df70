/*
 * Stand-in for the wire codec's packet source, outside code that cannot be had here:
 * anything that yields a packet. The two arguments are a method key, not data.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

public abstract class PacketSource {

    public abstract Packet createPacket(long key, byte keyLow);
}
