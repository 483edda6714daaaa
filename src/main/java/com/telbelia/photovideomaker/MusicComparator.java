package com.telbelia.photovideomaker;

import android.content.Context;

import com.telbelia.photovideomaker.model.MusicData;

import java.util.Comparator;

/**
 * Orders tracks by file name, ascending, so default_1..default_4 keep the order of their raw
 * resources.
 */
public class MusicComparator implements Comparator<MusicData> {

    public MusicComparator(Context context) {
    }

    @Override
    public int compare(MusicData first, MusicData second) {
        return first.track_displayName.compareTo(second.track_displayName);
    }
}
