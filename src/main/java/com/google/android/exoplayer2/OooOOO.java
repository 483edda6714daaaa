/*
 * Packages a PlaybackInfo with a mode so ListenerSet can deliver one of two ExoPlayerImpl
 * notifications. invoke casts the listener to Player.EventListener and forwards it with the stored
 * snapshot.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class OooOOO implements ListenerSet.Event {
    // Selects which listener notification invoke() sends.
    public final int mode;
    public final PlaybackInfo playbackInfo;

    public OooOOO(PlaybackInfo playbackInfo, int mode) {
        this.mode = mode;
        this.playbackInfo = playbackInfo;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                ExoPlayerImpl.OooO0o0(this.playbackInfo, (Player.EventListener) listener);
                return;
            // Mode 1, or any other nonzero value, calls OooO0oo instead of OooO0o0.
            default:
                ExoPlayerImpl.OooO0oo(this.playbackInfo, (Player.EventListener) listener);
                return;
        }
    }
}
