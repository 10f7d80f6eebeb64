package app.buffer;

import java.nio.charset.Charset;

public final class BufferUtil {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR of offset and byteCount is negative if either is. Comparing size - offset avoids
        // the overflow offset + byteCount could hit. Example: size 10, offset 8, byteCount 3
        // fails.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    public static boolean rangeEquals(
            byte[] segmentBytes, int segmentPos, byte[] bytesOfBuffer, int bytesBegins, int bytesLength) {
        // Both ranges must be in bounds; an out-of-range index throws instead of returning false.
        for (int i = 0; i < bytesLength; i++) {
            if (segmentBytes[i + segmentPos] != bytesOfBuffer[i + bytesBegins]) return false;
        }
        return true;
    }

    /**
     * Returns the int value with its byte order reversed.
     *
     * @param nonReversed int value in the original byte order.
     * @return int value in the reversed byte order.
     */
    public static int reverseInt(final int nonReversed) {
        // Example: 0x11223344 becomes 0x44332211. The top byte is moved with >>> so its sign bit
        // is not copied down.
        final int reverse = ((nonReversed & 0x00000000FF) << 24)
                | ((nonReversed & 0x000000FF00) << 8)
                | ((nonReversed & 0x0000FF0000) >>> 8)
                | ((nonReversed & 0x00FF000000) >>> 24);
        return reverse;
    }

    /**
     * Returns the long value with its byte order reversed.
     *
     * @param nonReversed long value in the original byte order.
     * @return long value in the reversed byte order.
     */
    public static long reverseLong(final long nonReversed) {
        // Same scheme over eight bytes; the high byte uses >>> 56 so it lands unsigned in the low
        // byte.
        final long reverse = ((nonReversed & 0x00000000000000FFL) << 56)
                | ((nonReversed & 0x000000000000FF00L) << 40)
                | ((nonReversed & 0x0000000000FF0000L) << 24)
                | ((nonReversed & 0x00000000FF000000L) << 8)
                | ((nonReversed & 0x000000FF00000000L) >>> 8)
                | ((nonReversed & 0x0000FF0000000000L) >>> 24)
                | ((nonReversed & 0x00FF000000000000L) >>> 40)
                | ((nonReversed & 0xFF00000000000000L) >>> 56);
        return reverse;
    }
}
