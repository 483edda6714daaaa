/*
 * Lists font file names as rows, draws each row's sample text in the font loaded from assets, and
 * tracks one selected row. A tap stores the row's position, redraws every row so only that row
 * gets selectedColor, and hands the file name to the FontSelectListener.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a sample in each font of assets/font; the picked one is coloured and passed on.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public final Context context;
    public final String[] fontNames;
    public final FontSelectListener listener;
    public final int normalColor;
    public final int selectedColor;
    /**
     * -1 means no row is selected, so every row starts in normalColor until the first tap.
     */
    public int selectedPosition = -1;

    public FontAdapter(Context context, String[] fontNames, FontSelectListener listener, int normalColor, int selectedColor) {
        this.context = context;
        this.fontNames = fontNames;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a failure.
        return fontNames == null ? 0 : fontNames.length;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.font_items, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, final int position) {
        // A new Typeface is built from the asset on every bind, so the name must be a file under
        // font/ in assets, e.g. "font/" + "a.ttf".
        holder.sampleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontNames[position]));
        holder.sampleText.setTextColor(position == selectedPosition ? selectedColor : normalColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Rebinds every row so the row picked before returns to normalColor.
                notifyDataSetChanged();
                listener.onFontSelected(fontNames[position]);
            }
        });
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView sampleText;

        public FontViewHolder(View view) {
            super(view);
            sampleText = view.findViewById(R.id.tvFontSample);
        }
    }
}
