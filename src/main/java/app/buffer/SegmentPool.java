/*
 * Keeps a small process-wide free list of 8192-byte segments so arrays can be reused instead of
 * allocated: take pops the head or builds a fresh segment, and recycle pushes an unlinked,
 * unshared segment back while the pooled total stays within MAX_SIZE. Both head and byteCount are
 * changed here only while holding the class lock.
 */
package app.buffer;

import javax.annotation.Nullable;

public final class SegmentPool {
    static final int MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * Singly-linked list of segments.
     */
    @Nullable
    public static Segment head;
    public static long byteCount;

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        return new Segment(); // Pool is empty.
    }

    public static void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // With 8192-byte segments the pool holds at most eight: at 57344 bytes one more brings
            // it to exactly 65536 and is kept, while at 65536 the next segment is dropped.
            if (byteCount + 8192L > MAX_SIZE) return; // Pool is full.
            byteCount += 8192L;
            segment.next = head;
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }
}
