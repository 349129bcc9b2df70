/*
 * Stand-in for the wire codec's state identifier, outside code that cannot be had here.
 * A state matches only itself; the key arguments are not used.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

public class StateMachine extends Packet {

    public boolean matches(int key, int keyMid, StateMachine other, char keyLow) {
        return this == other;
    }
}
