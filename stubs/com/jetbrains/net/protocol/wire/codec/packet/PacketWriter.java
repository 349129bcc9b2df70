/*
 * Stand-in for the wire codec's packet writer, outside code that cannot be had here:
 * the ordered elements of a frame. The key arguments are not used.
 */
package com.jetbrains.net.protocol.wire.codec.packet;

import java.util.ArrayList;
import java.util.List;

public class PacketWriter {
    final List<PacketSource> elements;

    public PacketWriter(char keyTag, long key, int capacity) {
        this.elements = new ArrayList<>(capacity);
    }

    /** Appends the element as given (null included). */
    public void add(PacketSource element, long key) {
        elements.add(element);
    }
}
