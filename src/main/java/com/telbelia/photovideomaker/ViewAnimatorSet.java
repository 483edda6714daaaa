/*
 * Groups ViewAnimation entries and starts them together, applying the set's shared duration and
 * interpolator to each one before starting its view. A proxy listener turns the per-view callbacks
 * into one start and one end for the set's listener, and passes null as the view. isStarted blocks
 * a second start until every animation has ended or cancel is called.
 */
package com.telbelia.photovideomaker;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

public class ViewAnimatorSet {

    public final ArrayList<ViewAnimation> animators = new ArrayList<>();
    public ViewPropertyAnimatorListener listener;
    public Interpolator interpolator;
    public boolean isStarted;
    /**
     * -1 means each animation keeps its own duration; only values of 0 or more are applied in
     * start.
     */
    public long duration = -1;

    // Reports the first start and the last end of all animations to the listener.
    public final ViewPropertyAnimatorListenerAdapter proxyListener = new ViewPropertyAnimatorListenerAdapter() {
        public boolean startNotified = false;
        public int endCount = 0;

        @Override
        public void onAnimationStart( final View view) {
            if (startNotified) return;
            startNotified = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        @Override
        public void onAnimationEnd(final View view) {
            endCount++;
            // Example: with 3 animators, the third end notifies the listener, then the counters
            // reset so the set can run again.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                endCount = 0;
                startNotified = false;

                isStarted = false;
            }
        }
    };

    public void start() {
        if (isStarted) return;
        for (final ViewAnimation animation : animators) {
            if (duration >= 0)
                animation.setDuration(duration);
            if (interpolator != null) {
                // Views are held by weak references, so a view that has been garbage-collected is
                // skipped.
                final View view = animation.viewRef.get();
                if (view != null)
                    view.animate().setInterpolator(interpolator);
            }
            // Without a listener the proxy is never attached, so endCount never advances and
            // isStarted stays true until cancel is called.
            if (listener != null)
                animation.setListener(proxyListener);

            final View view = animation.viewRef.get();
            if (view != null)
                view.animate().start();
        }
        isStarted = true;
    }

    public void cancel() {
        if (!isStarted) return;

        for (ViewAnimation animation : animators) {
            animation.cancel();
        }

        isStarted = false;
    }
}
