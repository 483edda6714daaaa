/*
 * Orders either cache spans or files, choosing the rule from the mode fixed at construction. Mode
 * 0 compares CacheSpan objects by last-touch time, and any other mode compares File objects by a
 * fixed-length name prefix.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.io.File;
import java.util.Comparator;

public final class CacheComparator implements Comparator {

    public static final CacheComparator lruOrder;
    public static final CacheComparator nameOrder;
    /**
     * Callers must pass objects that match the mode, or the casts in compare throw
     * ClassCastException.
     */
    public final int mode;

    static {
        lruOrder = new CacheComparator(0);
        nameOrder = new CacheComparator(1);
    }

    public CacheComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.mode) {
            case 0:
                CacheSpan span1 = (CacheSpan) o1;
                CacheSpan span2 = (CacheSpan) o2;
                // Equal timestamps fall back to the spans' own compareTo, so ties still get a
                // consistent order.
                if (span1.lastTouchTimestamp == span2.lastTouchTimestamp) {
                    return span1.compareTo(span2);
                }
                return span1.lastTouchTimestamp < span2.lastTouchTimestamp ? -1 : 1;
            default:
                File file1 = (File) o1;
                File file2 = (File) o2;
                // Names shorter than StringConstants.prefixLength make substring throw.
                String substring1 = file1.getName().substring(0, StringConstants.prefixLength);
                String substring2 = file2.getName().substring(0, StringConstants.prefixLength);
                return substring1.compareTo(substring2);
        }
    }
}
