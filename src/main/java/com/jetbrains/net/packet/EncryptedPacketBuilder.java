/*
 * Builds a frame that may hold packets for a CipherSession's primary and secondary values,
 * depending on a checked state, followed by the raw key bytes. The constructor derives three
 * numbers from salt and trailer. initState then picks DEFAULT_STATE or CUSTOM_STATE through
 * KeyValidator, or throws IllegalArgumentException with the message decrypted once in the static
 * block. createPacket later asks the chosen state whether it matches, so construction must succeed
 * first. BlockPadder's shared buffers narrow which states are accepted and which packets are
 * added.
 */
package com.jetbrains.net.packet;

import com.intellij.ide.a.r;
import com.jetbrains.net.protocol.wire.codec.crypto.keys.CipherSession;
import com.jetbrains.net.protocol.wire.codec.crypto.keys.KeyValidator;
import com.jetbrains.net.protocol.wire.codec.packet.PacketSource;
import com.jetbrains.net.protocol.wire.codec.packet.Packet;
import com.jetbrains.net.protocol.wire.codec.packet.PlainBytes;
import com.jetbrains.net.protocol.wire.codec.packet.StateMachine;
import com.jetbrains.net.protocol.wire.codec.packet.PacketFrame;
import com.jetbrains.net.protocol.wire.codec.packet.PacketWriter;
import com.jetbrains.net.protocol.wire.codec.util.ByteUtils;
import guard.keys.LongKeyProvider;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedPacketBuilder extends PacketSource implements PacketProvider {
    private CipherSession context;
    private byte[] keyBytes;
    private StateMachine state;
    private static final long SEED = LongKeyProvider.forKeys(-7614748522031561141L, -4063901665632281203L, null).decode(221262622677296L);

    public EncryptedPacketBuilder(long salt, int trailer, CipherSession context, byte[] key) {
        // salt takes the upper 32 bits and trailer the lower 32, with its sign extension masked
        // off. The result is XORed with SEED and a constant, then split into a 32-bit high part
        // and two 16-bit parts.
        long stateKey = (salt << 32 | (long) trailer << 32 >>> 32) ^ SEED ^ 0x561d0d49d29aL;
        int keyHigh = (int) (stateKey >>> 32);
        int keyMid = (int) (stateKey << 32 >>> 48);
        int keyLow = (int) (stateKey << 48 >>> 48);
        this.state = null;
        this.context = context;
        this.keyBytes = ByteUtils.copy(key);
        initState(keyHigh, (short) keyMid, keyLow);
    }

    private void initState(int bitLength, short type, int length) {
        // Recombines the three parts into one long, undoing the constructor's split, before XORing
        // again with SEED and a second constant. The short is masked, so a negative type adds only
        // its own 16 bits.
        long key = ((long) bitLength << 32 | (long) type << 48 >>> 32 | (long) length << 48 >>> 48) ^ SEED ^ 0x1b81a6dc6ab0L;
        int keyHigh = (int) (key >>> 32);
        int keyMid = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        r[] buffers = BlockPadder.getBuffers();
        // Without buffers, a default context gives DEFAULT_STATE. Otherwise a non-positive length
        // or a custom match from KeyValidator gives CUSTOM_STATE, and anything else falls through
        // to the exception.
        if (buffers == null) {
            if (KeyValidator.isDefault(this.context)) {
                this.state = DEFAULT_STATE;
                return;
            }
            if (length <= 0 || KeyValidator.isCustom(keyHigh, keyMid, keyLow, this.context)) {
                this.state = CUSTOM_STATE;
                return;
            }
        } else if (KeyValidator.isDefault(this.context)) {
            // With buffers set the state is still assigned before failing
            this.state = CUSTOM_STATE;
        }
        // Reached whenever no branch returned early, which includes every case with buffers set.
        throw new IllegalArgumentException(marker);
    }

    @Override
    public Packet createPacket(long bytesLeft, byte bitLength) {
        // Same packing as the other builders: bytesLeft in the upper 56 bits, bitLength's unsigned
        // byte at the bottom.
        long key = bytesLeft << 8 | (long) bitLength << 56 >>> 56;
        // XOR with zero leaves key unchanged. salt is therefore bytesLeft's low 56 bits and
        // saltByte is bitLength's byte, handed on to each EncodedPacketSource.
        long encodeKey = key ^ 0L;
        long salt = encodeKey >>> 8;
        int saltByte = (int) (encodeKey << 56 >>> 56);
        long frameKey = key ^ 0x5fb2f734f106L;
        int type = (int) (frameKey >>> 32);
        int tag = (int) (frameKey << 32 >>> 56);
        int len = (int) (frameKey << 40 >>> 40);
        long addKey = key ^ 0x257d4d88eebeL;
        long matchKey = key ^ 0x3b386a89efe1L;
        int matchHigh = (int) (matchKey >>> 32);
        int matchMid = (int) (matchKey << 32 >>> 48);
        int matchLow = (int) (matchKey << 48 >>> 48);
        long writerKey = key ^ 0x7e8ab048fca8L;
        int writerTag = (int) (writerKey >>> 48);
        long writerSalt = writerKey << 16 >>> 16;
        r[] buffers = BlockPadder.getBuffers();

        // The third argument equals the largest number of entries added below, which is three.
        PacketWriter pw = new PacketWriter((char) writerTag, writerSalt, 3);

        // DEFAULT_STATE is always tried. CUSTOM_STATE is tried only when buffers are unset and
        // bytesLeft is non-negative.
        boolean matched = this.state.matches(matchHigh, matchMid, DEFAULT_STATE, (char) matchLow);
        if (!matched && buffers == null && bytesLeft >= 0L) {
            matched = this.state.matches(matchHigh, matchMid, CUSTOM_STATE, (char) matchLow);
        }

        // Both sources get the same salt and byte, so their type and padding keys are identical
        // and only the context values differ.
        if (matched) {
            pw.add(new EncodedPacketSource(this.context.primary()).createPacket(salt, (byte) saltByte), addKey);
            pw.add(new EncodedPacketSource(this.context.secondary()).createPacket(salt, (byte) saltByte), addKey);
        }

        // When keyBytes is null, the frame carries no raw key entry.
        if (this.keyBytes != null) {
            pw.add(new PlainBytes(this.keyBytes), addKey);
        }

        Packet pf = new PacketFrame(type, (byte) tag, pw, len);

        // A positive bitLength while r.A() returns null installs a five-element array in
        // BlockPadder. That changes later initState, createPacket and padding behaviour in every
        // builder that reads it.
        if (bitLength > 0 && r.A() == null) {
            BlockPadder.setBuffers(new r[5]);
        }

        return pf;
    }

    private static final String marker;
    private static boolean initialized;

    static {
        try {
            // The DES key bytes are desKey's eight bytes, most significant first. Each loop step
            // shifts its byte to the top and then down into the low eight bits.
            long desKey = SEED ^ 0x6e569f44c5b8L;
            setInitialized(true);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyData = new byte[8];
            keyData[0] = ((byte) (desKey >>> 56L));
            for (int i = 1; i < 8; i++) {
                keyData[i] = ((byte) (desKey << i * 8 >>> 56L));
            }
            // Mode 2 is Cipher.DECRYPT_MODE. The decrypted bytes go through decodeUtf8 and are
            // interned as the constructor's exception message.
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyData)), new IvParameterSpec(new byte[8]));
            marker = decodeUtf8(cipher.doFinal(""
                    .getBytes("ISO-8859-1"))).intern();
        } catch (Throwable thrown) {
            // Any failure here leaves class initialization with it, wrapped by the JVM in
            // ExceptionInInitializerError unless it is an Error.
            throw sneakyThrow(thrown);
        }
    }

    public static void setInitialized(boolean bt) {
        initialized = bt;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isUninitialized() {
        return !isInitialized();
    }

    // Decodes one-, two- and three-byte UTF-8 sequences into a string
    private static String decodeUtf8(byte[] bytes) {
        int count = 0;
        int length;
        char[] chars = new char[length = bytes.length];
        for (int i = 0; i < length; i++) {
            int value;
            // Bytes below 192, including lone continuation bytes 0x80 to 0xBF, become single
            // chars. The pair 0xC3 0xA9 takes the next branch and gives (0x03<<6)|0x29 = 0xE9.
            if ((value = 0xff & bytes[i]) < 192) {
                chars[count++] = (char) value;
            } else if (value < 224) {
                char high = (char) ((char) (value & 0x1f) << 6);
                // There is no bounds check here, so a two-byte lead as the last byte throws
                // ArrayIndexOutOfBoundsException.
                i++;
                char combined = (char) (high | (char) (bytes[i] & 0x3f));
                chars[count++] = combined;
            } else if (i < length - 2) {
                char high = (char) ((char) (value & 0xf) << 12);
                i++;
                char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
                i++;
                char combined = (char) (middle | (char) (bytes[i] & 0x3f));
                chars[count++] = combined;
            }
        }
        // count can fall short of the array length, since each multi-byte sequence yields one
        // char.
        return new String(chars, 0, count);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
