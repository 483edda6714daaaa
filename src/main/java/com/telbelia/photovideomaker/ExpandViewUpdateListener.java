/*
 * Animator update hook for ExpandView: each frame copies the animated value into the view's angle,
 * recolours the view when colour animation is on, rebuilds its path and requests a redraw.
 */
package com.telbelia.photovideomaker;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.telbelia.photovideomaker.DiffView.ExpandView;

/**
 * Moves the chevron to each animated angle and redraws it.
 */
public class ExpandViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ExpandView view;

    public ExpandViewUpdateListener(ExpandView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        view.angle = (float) animation.getAnimatedValue();
        if (view.animateColor) {
            view.updateColor(new ArgbEvaluator());
        }
        view.updatePath();
        view.invalidate();
    }
}
