/*
 * Stand-in for the wire codec's stream packet, outside code that cannot be had here.
 * Only its type is used.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

public class SimpleStream extends Packet {
}
