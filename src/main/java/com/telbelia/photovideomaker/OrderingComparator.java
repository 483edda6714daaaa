/*
 * Comparator whose mode is fixed at construction. Mode 0 compares Integers through a
 * DefaultTrackSelector helper, and any other mode orders track infos by name. The shared INT_ORDER
 * and NAME_ORDER instances cover both modes.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Comparator;

public final class OrderingComparator implements Comparator<Object> {
    public static final OrderingComparator INT_ORDER = new OrderingComparator(0);
    public static final OrderingComparator NAME_ORDER = new OrderingComparator(1);

    public final int mode;

    public OrderingComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                return DefaultTrackSelector.OooO0O0((Integer) first, (Integer) second);
            default:
                // Uses case-sensitive String ordering, and a null name throws.
                return ((TrackCollection.TrackInfo) first).getName().compareTo(((TrackCollection.TrackInfo) second).getName());
        }
    }
}
