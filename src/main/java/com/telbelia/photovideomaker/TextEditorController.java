/*
 * Keeps the text tab's widgets and its current colour and typeface. setColor and setFont update
 * both the stored value and the live EditText preview, and onClick reads the stored values when it
 * builds the sticker. No constructor sets the fields, so the activity, the context and the views
 * must be assigned before any method runs.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * The text tab: "done" places the typed text, in the picked colour and font, on the text layer
 * over the preview; "cancel" drops it. Either one closes the panel.
 */
public class TextEditorController implements View.OnClickListener {
    public MovieMakerActivity activity;
    public Context context;
    public RecyclerView colorRecycler;
    public RecyclerView fontRecycler;
    public ImageView cancelIcon;
    public ImageView doneIcon;
    public EditText editText;
    public String[] fontNames;
    /**
     * Defaults apply until a colour or font is picked; neither is reset after use, so the last
     * choice carries over to the next text.
     */
    public int color = Color.WHITE;
    public Typeface typeface = Typeface.DEFAULT;

    public void setColor(int color) {
        this.color = color;
        editText.setTextColor(color);
    }

    public void setFont(String fontName) {
        // Fonts load from the assets "font/" folder; a missing file makes createFromAsset throw.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontName);
        editText.setTypeface(typeface);
    }

    @Override
    public void onClick(View view) {
        String text = editText.getText().toString().trim();
        // Trimming turns whitespace-only input into an empty string, so "done" then adds nothing
        // and behaves like cancel.
        if (view == doneIcon && !text.isEmpty()) {
            TextStickerView sticker = new TextStickerView(context);
            sticker.setText(text);
            sticker.setTextColor(color);
            sticker.setTypeface(typeface);
            sticker.setTextSize(28);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.mainLayout.addView(sticker, params);
            // Only the newest sticker is referenced here; earlier stickers remain in mainLayout.
            activity.textSticker = sticker;
            AdFlags.textLayerAdded = true;
        }
        // Runs for both buttons: the input is cleared, the keyboard is hidden and the panel
        // closes.
        editText.setText("");
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        activity.addTextLayout.setVisibility(View.GONE);
    }
}
