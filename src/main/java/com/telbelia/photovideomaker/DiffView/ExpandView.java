/*
 * Draws a two-segment chevron whose arms pivot about the view center between -45 and 45 degrees,
 * with the color optionally following the angle. The constructor reads colors, stroke ends,
 * padding and a fixed turning speed from attributes. onMeasure lays out a horizontal base segment
 * sized to the view, and updatePath rotates its ends into the current shape. setExpanded either
 * animates angle toward its target or jumps there, and onDraw strokes the stored path after a
 * vertical shift.
 */
package com.telbelia.photovideomaker.DiffView;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.telbelia.photovideomaker.ExpandViewUpdateListener;
import com.telbelia.photovideomaker.R;

public class ExpandView
        extends View {
    /**
     * At -45 both rotated ends sit above the center, giving a downward-pointing chevron; at 45
     * they sit below it, pointing up; at 0 the path is flat.
     */
    private final static float MIN_ANGLE = -45F;
    private final static float MAX_ANGLE = 45F;
    private final static float DELTA_ANGLE = MAX_ANGLE - MIN_ANGLE;
    public final int startColor;
    public final int endColor;
    /**
     * Fixed turning speed: 90 degrees over the duration attribute, so the default 150 ms gives 0.6
     * degrees per millisecond and a partial turn takes proportionally less time.
     */
    public final float degreesPerMillisecond;
    public final Paint paint;
    public final boolean autoPadding;
    public final Point start = new Point();
    public final Point end = new Point();
    public final Point center = new Point();
    public final Point rotatedStart = new Point();
    public final Point rotatedEnd = new Point();
    public final Path path = new Path();
    public float angle = MIN_ANGLE;
    public float translateY = 0F;
    /**
     * Target position between MIN_ANGLE (0) and MAX_ANGLE (1); at its value 1 the target angle is
     * 45.
     */
    public float fraction = 1F;
    public boolean animateColor = false;
    public int currentColor = Color.DKGRAY;
    public ValueAnimator animator;
    public int strokePadding;

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Load attributes
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ExpandView, 0, 0);

        boolean roundedEndings;
        long duration;
        try {
            roundedEndings = a.getBoolean(R.styleable.ExpandView_roundedEndings, false);
            animateColor = a.getBoolean(R.styleable.ExpandView_animateColor, false);
            currentColor = a.getColor(R.styleable.ExpandView_color, Color.DKGRAY);
            startColor = a.getColor(R.styleable.ExpandView_startColor, Color.DKGRAY);
            endColor = a.getColor(R.styleable.ExpandView_endColor, Color.DKGRAY);
            duration = a.getInteger(R.styleable.ExpandView_duration, 150);
            // -1 marks the attribute as absent, which turns on autoPadding below.
            strokePadding = a.getDimensionPixelSize(R.styleable.ExpandView_padding, -1);
            autoPadding = strokePadding == -1;
        } finally {
            // The TypedArray is recycled even when a read throws.
            a.recycle();
        }


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(currentColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        if (roundedEndings) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        // A duration attribute of 0 makes this float division infinite, so every animation
        // duration computed later becomes 0.
        degreesPerMillisecond = DELTA_ANGLE / duration;
        fraction = 1F;
        // Runs before any measure pass, so start, end and center are still (0,0) and the path
        // stays degenerate until onMeasure calls updatePath.
        setExpanded(false);
    }

    private int getFinalStateByFraction() {
        // A fraction of 0.5 or less maps to 0, anything above to 1.
        return fraction <= 0.5F ? 0 : 1;
    }

    /**
     * 2D rotation of source about center, written into output and truncated to int; with y
     * pointing down on screen a positive degree turns clockwise.
     */
    public final void rotatePoint(Point source, double degree, Point output) {
        double rad = Math.toRadians(degree);
        output.set(
                (int) ((center.x + (source.x - center.x) * Math.cos(rad)) - (source.y - center.y) * Math.sin(rad)),
                (int) ((center.y + (source.x - center.x) * Math.sin(rad)) + (source.y - center.y) * Math.cos(rad))
        );
    }

    public final void setExpanded(boolean expanded) {
        // Both branches aim at this angle, and the flag only chooses animation or an immediate
        // jump; with fraction 1 it is -45 + 1 * 90 = 45.
        final float targetAngle = MIN_ANGLE + fraction * DELTA_ANGLE;
        if (expanded) {
            // Cancelling first keeps a single animator driving angle.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            ValueAnimator animator = ValueAnimator.ofFloat(angle, targetAngle);
            animator.addUpdateListener(new ExpandViewUpdateListener(this));
            animator.setInterpolator(new DecelerateInterpolator());
            // Time scales with the remaining turn: from -45 to 45 at 0.6 degrees per ms gives 150
            // ms, and from 0 to 45 gives 75 ms.
            final long duration = (long) (Math.abs(targetAngle - angle) / degreesPerMillisecond);
            animator.setDuration(duration);
            animator.start();
            this.animator = animator;
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            angle = targetAngle;

            // Without animateColor the paint keeps currentColor from the color attribute.
            if (animateColor) {
                final ArgbEvaluator evaluator = new ArgbEvaluator();
                updateColor(evaluator);
            }

            updatePath();
            invalidate();
        }
    }

    public void updatePath() {
        path.reset();

        if (start == null || end == null) {
            return;
        }

        // start turns by -angle and end by +angle, which mirrors the two arms about the vertical
        // through the center.
        rotatePoint(start, -angle, rotatedStart);
        rotatePoint(end, angle, rotatedEnd);

        // Translate path to center
        translateY = (center.y - rotatedStart.y) / 2;

        // translateY is half the arms' vertical reach in integer division, e.g. ends 26 px above
        // center give a 13 px downward shift, so the shape straddles the center.
        path.moveTo(rotatedStart.x, rotatedStart.y);
        path.lineTo(center.x, center.y);
        path.lineTo(rotatedEnd.x, rotatedEnd.y);
    }

    public void updateColor(final ArgbEvaluator evaluator) {
        // Maps angle onto 0..1, so -45 gives startColor, 45 gives endColor and 0 an even blend;
        // this local shadows the field of the same name.
        final float fraction = (angle - MIN_ANGLE) / DELTA_ANGLE;
        currentColor = (Integer) evaluator.evaluate(fraction, startColor, endColor);
        paint.setColor(currentColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, translateY);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // size is the smaller side minus padding on both sides, e.g. a 96x120 view with padding 12
        // gives 72.
        int size = height - strokePadding * 2;
        if (width - strokePadding * 2 < size) {
            size = width - strokePadding * 2;
        }

        if (autoPadding) {
            // Auto padding is one sixth of the width (16 for width 96); size above used the
            // previous value, so the new one takes effect from the next measure pass.
            strokePadding = (int) (width * (1F / 6));
        }

        // Stroke width is 5/36 of size, e.g. 10 px for size 72.
        paint.setStrokeWidth((int) (size * (5F / 36)));

        center.set(width / 2, height / 2);

        final int half = size / 2;
        // The base segment runs horizontally through the center, half of size on each side.
        start.set(center.x - half, center.y);
        end.set(center.x + half, center.y);

        updatePath();
    }
}
