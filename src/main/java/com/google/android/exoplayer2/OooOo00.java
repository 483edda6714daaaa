package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Listeners receive the PlaybackInfo reference passed at construction, not one read when invoke()
 * runs.
 */
public final class OooOo00 implements ListenerSet.Event {
    // Selects which listener notification invoke() sends.
    public final int OooO00o;
    public final PlaybackInfo OooO00o_5;

    public OooOo00(PlaybackInfo playbackInfo, int mode) {
        this.OooO00o = mode;
        this.OooO00o_5 = playbackInfo;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Mode 0 and every other value call different ExoPlayerImpl methods; each listener must be
        // a Player.EventListener or the cast throws.
        switch (this.OooO00o) {
            case 0:
                ExoPlayerImpl.OooOOo0(this.OooO00o_5, (Player.EventListener) listener);
                return;
            default:
                ExoPlayerImpl.OooOOO(this.OooO00o_5, (Player.EventListener) listener);
                return;
        }
    }
}
