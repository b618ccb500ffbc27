package ixlarex.myapplication.com.carbaobiao.utils;

/**
 * A read position in a byte array; ByteReader moves it past what it reads.
 */
public class ByteOffset {
    int value;

    public ByteOffset(int value) {
        this.value = value;
    }

    /** Returns the position and moves it one byte on. */
    public int next() {
        return value++;
    }
}
