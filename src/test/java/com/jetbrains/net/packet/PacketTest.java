/*
 * Checks packet-building helpers against small fixed encryption contexts: byte rounding of block
 * sizes, a constructor that rejects a session, calls that throw UnsupportedOperationException, a
 * builder whose static initialisation fails, and two builders' createPacket results. Value and
 * Pair are minimal record implementations of the context and session interfaces, so each test sets
 * bit lengths and values directly.
 */
package com.jetbrains.net.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jetbrains.net.protocol.wire.codec.crypto.keys.CipherSession;
import com.jetbrains.net.protocol.wire.codec.crypto.keys.EncryptionContext;
import com.jetbrains.net.protocol.wire.codec.packet.PacketFrame;
import java.math.BigInteger;
import org.junit.jupiter.api.Test;

class PacketTest {

    record Value(int bitLength, BigInteger value) implements EncryptionContext {
    }

    record Pair(EncryptionContext primary, EncryptionContext secondary) implements CipherSession {
    }

    private static final Value BYTE = new Value(8, BigInteger.valueOf(255));

    @Test
    void blockSizeRoundsBitsUpToBytes() {
        BlockPadder padder = new BlockPadder();
        // Bits are rounded up to whole bytes: 256 gives 32, 257 gives 33 and 8 gives 1.
        assertEquals(32, padder.blockSize(new Value(256, BigInteger.ONE)));
        assertEquals(33, padder.blockSize(new Value(257, BigInteger.ONE)));
        assertEquals(1, padder.blockSize(BYTE));
    }

    @Test
    void keyCheckRefusesTheSession() {
        // The session pairs an 8-bit and a 16-bit context, and the constructor refuses it with
        // IllegalArgumentException.
        Pair session = new Pair(BYTE, new Value(16, BigInteger.ONE));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new EncryptedPacketBuilder(0L, 0, session, new byte[] {1, 2}));
        assertEquals("", e.getMessage());
    }

    @Test
    void paddingStopsWhereTheMethodTableRefuses() {
        assertThrows(UnsupportedOperationException.class,
                () -> new BlockPadder().padToLength(0L, BigInteger.TEN, 4, (short) 0));
        assertThrows(UnsupportedOperationException.class,
                () -> new EncodedPacketSource(BYTE).createPacket(0L, (byte) 0));
    }

    @Test
    void modulusBuilderCannotInitialize() {
        // The first construction runs static initialisation, which fails with an
        // UnsupportedOperationException wrapped in ExceptionInInitializerError. The JVM then marks
        // the class erroneous, so the second attempt gets NoClassDefFoundError.
        ExceptionInInitializerError first = assertThrows(ExceptionInInitializerError.class, ModulusPacketBuilder::new);
        assertInstanceOf(UnsupportedOperationException.class, first.getCause());
        assertThrows(NoClassDefFoundError.class, ModulusPacketBuilder::new);
    }

    @Test
    void codedBuilderBuildsItsFrameAndStreamHolderReturnsItsStream() {
        // CodedPacketBuilder returns a PacketFrame, while StreamHolder returns null for the same
        // arguments.
        assertInstanceOf(PacketFrame.class, new CodedPacketBuilder().createPacket(0L, (byte) 0));
        assertNull(new StreamHolder().createPacket(0L, (byte) 0));
    }
}
