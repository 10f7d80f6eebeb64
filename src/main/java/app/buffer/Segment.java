package app.buffer;

import javax.annotation.Nullable;

public final class Segment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public boolean owner;
    public Segment next;
    public Segment prev;

    /**
     * A fresh segment owns a full 8192-byte array, so writes may append into it and it can be
     * pooled.
     */
    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Marks this segment as shared and returns a new, non-owning segment over
     * the same bytes.
     */
    public final Segment share() {
        // Both this segment and the copy are flagged shared, so neither is compacted or pooled
        // while the other reads the array.
        this.shared = true;
        return new Segment(data, pos, limit, true, false);
    }

    /**
     * Inserts {@code segment} after this one in the circular list.
     *
     * @return the inserted segment.
     */
    public final Segment push(Segment segment) {
        // The list must already be circular, so this.next is never null here.
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    /**
     * Moves {@code byteCount} bytes from this segment to the end of {@code sink},
     * compacting the sink first if the bytes don't fit after its limit.
     */
    public final void writeTo(Segment sink, int byteCount) {
        if (!sink.owner) throw new IllegalArgumentException();
        // Example: sink pos 6000, limit 8000, byteCount 1000. 9000 exceeds 8192, but the 2000 live
        // bytes plus 1000 fit once moved to index 0.
        if (sink.limit + byteCount > 8192) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw new IllegalArgumentException();
            if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException(); // Not enough space.
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        // This segment must hold at least byteCount readable bytes; only this.pos advances, and
        // its limit is left as is.
        System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }

    /**
     * Unlinks this segment from its circular list and returns its successor,
     * or null if the list is now empty.
     */
    @Nullable
    public final Segment pop() {
        // A segment linked to itself is the only element, so popping it leaves an empty list.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        this.next = null;
        this.prev = null;
        return result;
    }
}
