package com.telbelia.photovideomaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * A line of text placed on the preview. While in edit it shows a border; the border is taken off
 * before the layer is captured for the video.
 */
public class TextStickerView extends TextView {

    public TextStickerView(Context context) {
        super(context);
        setInEdit(true);
    }

    public void setInEdit(boolean inEdit) {
        if (inEdit) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.WHITE);
            setBackground(border);
        } else {
            setBackground(null);
        }
    }
}
