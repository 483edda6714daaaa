/*
 * Callback that receives a view and a list position to play from.
 */
package com.telbelia.photovideomaker;

import android.view.View;

public interface PlayCallback {
    void play(View anchor, int position);
}
