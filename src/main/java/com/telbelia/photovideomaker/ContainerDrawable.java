package com.telbelia.photovideomaker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of its state's children at a time (the role of appcompat's
 * DrawableContainer). currentIndex is -1 while none is selected.
 */
public abstract class ContainerDrawable extends Drawable {
    public ContainerState containerState;
    public int currentIndex = -1;
    public Drawable currentDrawable;
    public Drawable lastDrawable;

    public abstract ContainerState cloneConstantState();

    public void setConstantState(ContainerState state) {
        containerState = state;
    }

    /**
     * Gives the child this drawable's bounds, state, level and visibility before it is shown.
     */
    public void initDrawableForDisplay(Drawable drawable) {
        drawable.setBounds(getBounds());
        drawable.setState(getState());
        drawable.setLevel(getLevel());
        drawable.setVisible(isVisible(), true);
    }

    /**
     * Shows the child at index, or nothing for an index out of range; false if it is already shown.
     */
    public boolean selectChild(int index) {
        if (index == currentIndex) {
            return false;
        }
        if (currentDrawable != null) {
            currentDrawable.setVisible(false, false);
        }
        if (index >= 0 && index < containerState.childCount) {
            currentDrawable = containerState.getChild(index);
            currentIndex = index;
            if (currentDrawable != null) {
                initDrawableForDisplay(currentDrawable);
            }
        } else {
            currentDrawable = null;
            currentIndex = -1;
        }
        invalidateSelf();
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return currentDrawable != null ? currentDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
