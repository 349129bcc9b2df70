/*
 * Returns its stored SimpleStream for every request, ignoring both arguments, so callers get the
 * same object each time. The static block supplies a default label when none has been set.
 */
package com.jetbrains.net.packet;

import com.jetbrains.net.protocol.wire.codec.packet.PacketSource;
import com.jetbrains.net.protocol.wire.codec.packet.Packet;
import com.jetbrains.net.protocol.wire.codec.packet.SimpleStream;

public class StreamHolder extends PacketSource {
    private SimpleStream stream;

    @Override
    public Packet createPacket(long l, byte b) {
        return this.stream;
    }

    private static String label;

    static {
        if (getLabel() == null) {
            setLabel("");
        }
    }

    public static void setLabel(java.lang.String s) {
        StreamHolder.label = s;
    }

    public static java.lang.String getLabel() {
        return StreamHolder.label;
    }
}
