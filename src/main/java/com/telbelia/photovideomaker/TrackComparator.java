/*
 * Sorts Format objects by descending bitrate in mode 0, and File objects by name in reverse
 * lexicographic order in any other mode.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.Format;

import java.io.File;
import java.util.Comparator;

public final class TrackComparator implements Comparator {

    public static final TrackComparator byBitrate;
    public static final TrackComparator byNameDescending;
    public final int mode;

    static {
        byBitrate = new TrackComparator(0);
        byNameDescending = new TrackComparator(1);
    }

    public TrackComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.mode) {
            case 0:
                // Subtracting o1 from o2 puts higher bitrates first: 800 against 500 gives -300,
                // so the 800 format sorts earlier.
                return ((Format) o2).bitrate - ((Format) o1).bitrate;
            default:
                File file1 = (File) o1;
                File file2 = (File) o2;
                return file2.getName().compareTo(file1.getName());
        }
    }
}
