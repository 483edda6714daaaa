/*
 * Shows a fixed palette of eleven colours as round swatches in a RecyclerView and reports a tapped
 * colour to its ColorSelectListener. Each bind builds a new oval GradientDrawable with a two-pixel
 * grey outline and sets it as the swatch's background.
 */
package com.telbelia.photovideomaker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Round swatches of the text colours; a tap passes the colour to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Array order is display order, and getItemCount reads the array's length, so adding a colour
     * here adds a swatch.
     */
    public final int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.rgb(156, 39, 176), Color.MAGENTA, Color.GRAY};
    public final ColorSelectListener listener;

    public ColorAdapter(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        final int color = colors[position];
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        swatch.setStroke(2, Color.GRAY);
        holder.swatch.setBackground(swatch);
        // The colour is captured in a final local at bind time, so a recycled holder reports the
        // colour of its latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onColorSelected(color);
            }
        });
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public ColorViewHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.colorSwatch);
        }
    }
}
