/*
 * Wraps one view's compat property animator; the setters forward to it and return this, so calls
 * can be chained.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * One view's property animation (the role of ViewPropertyAnimatorCompat); the view is held
 * weakly.
 */
public class ViewAnimation {
    /**
     * Weak so this object does not keep the view alive; get() returns null once the view has been
     * collected.
     */
    public final WeakReference<View> viewRef;
    public final ViewPropertyAnimatorCompat animator;

    public ViewAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
        this.animator = ViewCompat.animate(view);
    }

    public ViewAnimation setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimation setListener(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }

    public void cancel() {
        animator.cancel();
    }
}
