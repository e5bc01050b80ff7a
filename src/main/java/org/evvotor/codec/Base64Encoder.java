package org.evvotor.codec;

/**
 * Base64 encoder that produces one unbroken run of characters, with '=' padding.
 */
public class Base64Encoder {

    /** System line separator */
    private final static String LINE_SEPARATOR = System.getProperty("line.separator");
    /** Mapping table from 6-bit nibbles to Base64 characters. */
    private static char[] ALPHABET = new char[64];

    static {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) ALPHABET[i++] = c;
        for (char c = 'a'; c <= 'z'; c++) ALPHABET[i++] = c;
        for (char c = '0'; c <= '9'; c++) ALPHABET[i++] = c;
        ALPHABET[i++] = '+';
        ALPHABET[i++] = '/';
    }

    /**
     * Base64 decode table.
     */
    private static byte[] DECODE_TABLE;

    static {
        // Covers ASCII only; 0xff marks characters outside the alphabet.
        DECODE_TABLE = new byte[128];
        for (int i = 0; i < DECODE_TABLE.length; i++) DECODE_TABLE[i] = (byte) 0xff;
        // ALPHABET must already be filled, so this block has to stay after the one above.
        for (int i = 0; i < 64; i++) DECODE_TABLE[ALPHABET[i]] = (byte) i;
    }

    /**
     * Encodes a given byte array into Base64 format
     *
     * @param data input byte array
     * @return Base64 data as a char array
     */
    public static char[] encode(byte[] data) {
        return encodeRange(data, 0, data.length);
    }

    /**
     * Encodes a given byte array into Base64 format
     *
     * @param data   input byte array
     * @param offset initial offset in data to encode
     * @param length nr of bytes to encode
     * @return Base64 data as a char array
     */
    public static char[] encodeRange(byte[] data, int offset, int length) {
        int s = offset;
        // l is the count of real output characters, e.g. length 1 gives 2, and length 2 gives 3.
        int l = (length * 4 + 2) / 3;
        // Rounded up to whole 4-char groups: 1 byte gives "xx==", 2 bytes give "xxx=".
        char[] out = new char[(length + 2) / 3 * 4];
        int index = 0;
        int end = offset + length;
        while (s < end) {
            int b1 = data[s++] & 0xFF;
            // Missing trailing bytes count as zero; the positions they feed become '=' below.
            int b2 = s < end ? data[s++] & 0xFF : 0;
            int b3 = s < end ? data[s++] & 0xFF : 0;
            int o1 = b1 >>> 2;
            int o2 = ((b1 & 3) << 4) | (b2 >>> 4);
            int o3 = ((b2 & 0xF) << 2) | (b3 >>> 6);
            int o4 = b3 & 0x3F;
            out[index++] = ALPHABET[o1];
            out[index++] = ALPHABET[o2];
            out[index] = index < l ? ALPHABET[o3] : '=';
            index++;
            out[index] = index < l ? ALPHABET[o4] : '=';
            index++;
        }
        return out;
    }
}
