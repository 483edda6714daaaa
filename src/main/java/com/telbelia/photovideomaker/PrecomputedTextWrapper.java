package com.telbelia.photovideomaker;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import java.util.Objects;

/**
 * Text whose layout is measured ahead of time (the role of PrecomputedTextCompat).
 */
public abstract class PrecomputedTextWrapper implements CharSequence {
    /**
     * What the text was measured with.
     */
    public static final class Params {
        public final TextPaint textPaint;
        public final TextDirectionHeuristic textDirection;
        public final int breakStrategy;
        public final int hyphenationFrequency;

        public Params(PrecomputedText.Params params) {
            this(params.getTextPaint(), params.getTextDirection(), params.getBreakStrategy(), params.getHyphenationFrequency());
        }

        public Params(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
            this.textPaint = textPaint;
            this.textDirection = textDirection;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }

        /**
         * True when text measured with other lays out the same as with these params.
         */
        public boolean matches(Params other) {
            return breakStrategy == other.breakStrategy
                    && hyphenationFrequency == other.hyphenationFrequency
                    && textDirection == other.textDirection
                    && textPaint.getTextSize() == other.textPaint.getTextSize()
                    && textPaint.getTextScaleX() == other.textPaint.getTextScaleX()
                    && textPaint.getTextSkewX() == other.textPaint.getTextSkewX()
                    && textPaint.getFlags() == other.textPaint.getFlags()
                    && Objects.equals(textPaint.getTypeface(), other.textPaint.getTypeface());
        }
    }

    /**
     * The params this text was measured with.
     */
    public abstract Params getParams();
}
