/*
 * Assembles a frame of up to six entries. They are a KeyPacket for a static modulus, the coded
 * header, an EncryptedPacketBuilder over the session and payload, and the stream trailer. Then
 * come a KeyPacket for firstValue and, only when BlockPadder has no buffers, one for secondValue.
 * Every key comes from bytesLeft and bitLength packed into one long and XORed with constants, and
 * the frame and writer constants match the other builders. The modulus is made once in the static
 * block by a method resolved through MethodTable.
 */
package com.jetbrains.net.packet;

import com.intellij.ide.a.r;
import com.jetbrains.net.protocol.wire.codec.crypto.keys.CipherSession;
import com.jetbrains.net.protocol.wire.codec.packet.PacketSource;
import com.jetbrains.net.protocol.wire.codec.packet.Packet;
import com.jetbrains.net.protocol.wire.codec.packet.KeyPacket;
import com.jetbrains.net.protocol.wire.codec.packet.PacketFrame;
import com.jetbrains.net.protocol.wire.codec.packet.PacketWriter;
import guard.keys.LongKeyProvider;
import guard.reflect.MethodTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class ModulusPacketBuilder extends PacketSource implements PacketProvider {
    private CodedPacketBuilder header;
    private CipherSession context;
    private StreamHolder trailer;
    private BigInteger firstValue;
    private BigInteger secondValue;
    private byte[] payload;

    @Override
    public Packet createPacket(long bytesLeft, byte bitLength) {
        long key = bytesLeft << 8 | (long) bitLength << 56 >>> 56;
        long builderKey = key ^ 0x1412c250695fL;
        // builderSalt and builderTrailer are the high and low 32 bits, which the
        // EncryptedPacketBuilder constructor joins back into one long.
        long builderSalt = builderKey >>> 32;
        int builderTrailer = (int) (builderKey << 32 >>> 32);
        long frameKey = key ^ 0x5fb2f734f106L;
        int type = (int) (frameKey >>> 32);
        int tag = (int) (frameKey << 32 >>> 56);
        int len = (int) (frameKey << 40 >>> 40);
        long valueKey = key ^ 0x1e2d62f86d39L;
        long valueSalt = valueKey >>> 16;
        int valueId = (int) (valueKey << 48 >>> 48);
        long addKey = key ^ 0x257d4d88eebeL;
        long writerKey = key ^ 0x7e8ab048fca8L;

        PacketWriter pw = new PacketWriter((char) (int) (writerKey >>> 48), writerKey << 16 >>> 16, 6);
        pw.add(new KeyPacket(valueSalt, (char) valueId, modulus), addKey);
        pw.add(this.header, addKey);
        // buffers is read before the nested builder is constructed, so the secondValue check below
        // uses this earlier reading.
        r[] buffers = BlockPadder.getBuffers();
        // Construction runs initState, so a rejected key makes createPacket throw
        // IllegalArgumentException before any frame exists.
        pw.add(new EncryptedPacketBuilder(builderSalt, builderTrailer, this.context, this.payload), addKey);

        pw.add(this.trailer, addKey);
        pw.add(new KeyPacket(valueSalt, (char) valueId, this.firstValue), addKey);
        // The second value is only written while no buffers are set
        if (buffers == null && bitLength >= 0 && this.secondValue != null) {
            pw.add(new KeyPacket(valueSalt, (char) valueId, this.secondValue), addKey);
        }

        Packet pf = new PacketFrame(type, (byte) tag, pw, len);

        if (bytesLeft > 0 && buffers != null) {
            r.c("");
        }

        return pf;
    }

    private static final BigInteger modulus;

    private static r[] buffers;

    static {
        try {
            long key = LongKeyProvider.forKeys(-2054144803692235137L, -2580230531784853309L, null).decode(187117465392185L) ^ 0x5c06826c4034L;
            r[] initialBuffers = new r[2];
            Object[] args = MethodTable.argsOf(1L);
            // The factory method is resolved at runtime from the key
            Method method = MethodTable.lookup(-824220119775341199L, key);
            BigInteger value;
            try {
                // The null receiver means the resolved method is called as a static method.
                value = (BigInteger) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            modulus = value;
            // This class's own buffers field is separate from BlockPadder's, and createPacket
            // reads only BlockPadder's.
            setBuffers(initialBuffers);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setBuffers(r[] buffers) {
        ModulusPacketBuilder.buffers = buffers;
    }

    public static r[] getBuffers() {
        return buffers;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
