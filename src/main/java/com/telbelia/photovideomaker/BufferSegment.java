package com.telbelia.photovideomaker;

import javax.annotation.Nullable;

/**
 * Fixed-size byte block in a circular doubly linked list. Bytes pos..limit are readable, so 0 <=
 * pos <= limit <= SIZE.
 */
public final class BufferSegment {
    /**
     * The size of all segments in bytes.
     */
    static final int SIZE = 8192;

    /**
     * Next segment in a linked or circular list.
     */
    public BufferSegment next;
    /**
     * Previous segment in a circular list.
     */
    public BufferSegment prev;

    /**
     * The bytes of this segment.
     */
    public final byte[] data;
    /**
     * True if this segment may append to its byte array.
     */
    public boolean owner;
    /**
     * True if other segments or byte strings use the same byte array.
     */
    public boolean shared;
    /**
     * The index of the first byte of readable data.
     */
    public int pos;
    /**
     * The index of the first byte of writable data.
     */
    public int limit;

    public BufferSegment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    /**
     * Removes this segment from its circular list and returns the segment that followed it.
     *
     * @return the next segment or null if this was the only segment
     */
    @Nullable
    public final BufferSegment pop() {
        // A segment whose next is itself is alone in its ring, so nothing follows it.
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Appends {@code segment} after this segment in the circular list and returns it.
     *
     * @param segment the segment to push
     * @return the pushed segment
     */
    public final BufferSegment push(BufferSegment segment) {
        // This segment must already be in a ring, with next non-null. The new segment goes between
        // this and its old next.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * Returns a new segment that shares this segment's data.
     */
    public final BufferSegment share() {
        // The source is marked shared too, so neither side compacts the array in place. The copy
        // is not an owner, so it never appends.
        shared = true;
        return new BufferSegment(data, pos, limit, true, false);
    }

    /**
     * Moves {@code byteCount} bytes from this segment to {@code sink}.
     */
    public final void writeTo(BufferSegment sink, int byteCount) {
        // Only an owner may write past its limit.
        if (!sink.owner) {
            throw new IllegalArgumentException();
        }
        // Example: sink pos=4000, limit=8000, byteCount=1000 gives 9000 > SIZE. The 4000 readable
        // bytes move to index 0, leaving limit=4000.
        if (sink.limit + byteCount > SIZE) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) {
                // Shifting a shared array would move bytes that other segments still read.
                throw new IllegalArgumentException();
            }
            if (sink.limit + byteCount - sink.pos > SIZE) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        // This segment must hold at least byteCount readable bytes; that is not checked here.
        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }
}
