/*
 * Static dispatch helpers, each taking one player event and a Player.EventListener. Only
 * dispatchTimelineChanged and dispatchLoadingChanged call the listener. Every other method returns
 * without touching it, so a listener driven through this class hears only timeline and loading
 * changes. Callers can invoke the methods in any order, and the class keeps no state between
 * calls.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

public final class PlayerListenerNotifier {
    public static void dispatchEvents(Player.EventListener listener, Player player, Player.Events events) {
        // Do nothing.
    }

    public static void dispatchTimelineChanged(Player.EventListener listener, Timeline timeline, int reason) {
        // The manifest of window 0 is passed only when the timeline has exactly one window; an
        // empty timeline or a playlist of three windows gets null. A new Timeline.Window is
        // allocated on each call, so nothing is shared between dispatches.
        listener.onTimelineChanged(timeline, timeline.getWindowCount() == 1 ? timeline.getWindow(0, new Timeline.Window()).manifest : null, reason);
    }

    public static void dispatchPlaybackParametersChanged(Player.EventListener listener, PlaybackParameters playbackParameters) {
    }

    public static void dispatchLoadingChanged(Player.EventListener listener, boolean loading) {
        // Forwards the flag unchanged; this is the only loading callback here that reaches the
        // listener.
        listener.onLoadingChanged(loading);
    }

    public static void dispatchIsPlayingChanged(Player.EventListener listener, boolean isPlaying) {

    }

    public static void dispatchIsLoadingChanged(Player.EventListener listener, boolean isLoading) {

    }

    @Deprecated()
    public static void dispatchPlayWhenReadyChanged(Player.EventListener listener, boolean playWhenReady) {

    }

    public static void dispatchShuffleModeEnabledChanged(Player.EventListener listener, boolean shuffleModeEnabled) {

    }

    public static void dispatchMediaItemTransition(Player.EventListener listener, MediaItem item, int reason) {

    }

    public static void dispatchPlayerStateChanged(Player.EventListener listener, boolean playWhenReady, int playbackState) {

    }

    public static void dispatchPlaybackStateChanged(Player.EventListener listener, int state) {

    }

    public static void dispatchRepeatModeChanged(Player.EventListener listener, int repeatMode) {

    }

    public static void dispatchPlayerError(Player.EventListener listener, ExoPlaybackException error) {
        // Do nothing.
    }

    public static void dispatchPositionDiscontinuity(Player.EventListener listener, int reason) {

    }

    @Deprecated
    public static void dispatchLegacyPlayerStateChanged(Player.EventListener listener, boolean playWhenReady, int state) {
        // Do nothing.
    }

    public static void dispatchPlaybackSuppressionReasonChanged(Player.EventListener listener, int playbackSuppressionReason) {
        // Do nothing.
    }

    @Deprecated
    public static void dispatchSeekProcessed(Player.EventListener listener) {
        // Do nothing.
    }

    public static void dispatchStaticMetadataChanged(Player.EventListener listener, List metadataList) {
    }

    public static void dispatchMetadataChanged(Player.EventListener listener, boolean isListIndexUnplayable) {

    }

    public static void dispatchTracksChanged(Player.EventListener listener, final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
        // Do nothing
    }

    @Deprecated
    public static void dispatchLegacyTimelineChanged(Player.EventListener listener, Timeline timeline, Object manifest, int reason) {

    }
}
