package ixlarex.myapplication.com.carbaobiao.utils;

import java.util.Arrays;

/**
 * Reads fields of the vehicle's packets and advertisements at a position; the offset is left just
 * past the field.
 */
public class ByteReader {
    /** One byte, unsigned. */
    public static int readByte(byte[] data, int position, ByteOffset offset) {
        offset.value = position + 1;
        return data[position] & 0xff;
    }

    /** One byte, unsigned, as a short. */
    public static short readShort(byte[] data, int position, ByteOffset offset) {
        return (short) readByte(data, position, offset);
    }

    public static byte[] readBytes(byte[] data, int position, int length, ByteOffset offset) {
        offset.value = position + length;
        return Arrays.copyOfRange(data, position, position + length);
    }
}
