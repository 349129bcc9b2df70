/*
 * Produces a frame around a PacketWriter that holds the header state machine followed by the body
 * packet. The frame's type, tag and length, the add key and the writer's parameters are all cut
 * from one 64-bit key. That key is formed from salt and bitLength and XORed with fixed constants.
 * The static block creates an int array of codes if none is set.
 */
package com.jetbrains.net.packet;

import com.jetbrains.net.protocol.wire.codec.packet.PacketSource;
import com.jetbrains.net.protocol.wire.codec.packet.Packet;
import com.jetbrains.net.protocol.wire.codec.packet.StateMachine;
import com.jetbrains.net.protocol.wire.codec.packet.PacketFrame;
import com.jetbrains.net.protocol.wire.codec.packet.PacketWriter;

public class CodedPacketBuilder extends PacketSource implements PacketProvider {
    private StateMachine header;
    private Packet body;

    @Override
    public Packet createPacket(long salt, byte bitLength) {
        // Salt fills the upper 56 bits and bitLength the low byte. The <<56>>>56 masks off sign
        // extension, so a bitLength of -1 adds 0xFF.
        long key = salt << 8 | (long) bitLength << 56 >>> 56;
        long frameKey = key ^ 0x5fb2f734f106L;
        int type = (int) (frameKey >>> 32);
        // type is frameKey's upper 32 bits, tag bits 24 to 31, and len the low 24 bits.
        int tag = (int) (frameKey << 32 >>> 56);
        int len = (int) (frameKey << 40 >>> 40);
        long addKey = key ^ 0x257d4d88eebeL;
        long writerKey = key ^ 0x7e8ab048fca8L;

        PacketWriter pw = new PacketWriter((char) (int) (writerKey >>> 48), writerKey << 16 >>> 16, 2);
        pw.add(this.header, addKey);
        pw.add(this.body, addKey);

        Packet pf = new PacketFrame(type, (byte) tag, pw, len);
        return pf;
    }

    public static void setCodes(int[] codes) {
        CodedPacketBuilder.codes = codes;
    }

    private static int[] codes;

    static {
        if (getCodes() == null) {
            setCodes(new int[4]);
        }
    }

    public static int[] getCodes() {
        return CodedPacketBuilder.codes;
    }
}
