package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

/**
 * Mode 0 orders cache spans by the evictor's comparison; any other mode orders files by a name
 * prefix.
 */
public final class CacheComparator implements Comparator {

    public static final CacheComparator lruOrder;
    public static final CacheComparator nameOrder;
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
                return LeastRecentlyUsedCacheEvictor.OooO00o((CacheSpan) o1, (CacheSpan) o2);
            default:
                File file1 = (File) o1;
                File file2 = (File) o2;
                Charset charset = StringConstants.charset;
                // Only the first prefixLength characters count, so names sharing that prefix
                // compare equal; substring throws if a name is shorter.
                String substring1 = file1.getName().substring(0, StringConstants.prefixLength);
                String substring2 = file2.getName().substring(0, StringConstants.prefixLength);
                return substring1.compareTo(substring2);
        }
    }
}
