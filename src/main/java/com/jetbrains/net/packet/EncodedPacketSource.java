/*
 * Turns the value of an EncryptionContext into a BytePacket. The shared BlockPadder pads or cuts
 * the value to the context's byte size. The packet's type byte and salt come from the caller's
 * length and bitLength, mixed with fixed constants.
 */
package com.jetbrains.net.packet;

import com.jetbrains.net.protocol.wire.codec.crypto.keys.EncryptionContext;
import com.jetbrains.net.protocol.wire.codec.packet.PacketSource;
import com.jetbrains.net.protocol.wire.codec.packet.Packet;
import com.jetbrains.net.protocol.wire.codec.packet.BytePacket;

public class EncodedPacketSource extends PacketSource {
    protected EncryptionContext source;
    private static BlockPadder helper;

    public EncodedPacketSource(EncryptionContext source) {
        this.source = source;
    }

    @Override
    public Packet createPacket(long length, byte bitLength) {
        long key = length << 8 | (long) bitLength << 56 >>> 56;
        long packetKey = key ^ 0x61d1afb4b4b3L;
        // type is the top byte of packetKey and salt2 the remaining 56 bits.
        int type = (int) (packetKey >>> 56);
        long salt2 = packetKey << 8 >>> 8;
        long padKey = key ^ 0x28a1b838e027L;
        // padKey is split into a 48-bit salt and a 16-bit id, the same layout padToLength packs
        // back together before applying its seed.
        long salt = padKey >>> 16;
        int t1 = (int) (padKey << 48 >>> 48);

        int t3 = helper.blockSize(this.source);

        byte[] bytes = helper.padToLength(salt, this.source.value(), t3, (short) t1);

        return new BytePacket((byte) type, salt2, bytes);
    }

    private static String[] names;

    static {
        if (getNames() != null) {
            setNames(new String[1]);
        }
        // BlockPadder keeps no instance fields, so one instance created at class initialization
        // serves every source.
        helper = new BlockPadder();
    }

    public static void setNames(String[] strings) {
        EncodedPacketSource.names = strings;
    }

    public static String[] getNames() {
        return EncodedPacketSource.names;
    }
}
