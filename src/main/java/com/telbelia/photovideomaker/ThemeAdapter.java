/*
 * Binds one row for each AnimationStyle value in enum order, and compares each row with the static
 * MovieMakerActivity.app.theme, the single shared selection. Tapping an unselected row writes that
 * field and rebinds every row so the check mark moves. It then restarts the preview: it restarts
 * playback, stops ServiceAnim, clears the stored frame paths and runs a new PrepareTask.
 */
package com.telbelia.photovideomaker;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;
import com.telbelia.photovideomaker.service.ServiceAnim;

/**
 * Lists the themes; the checked one is app.theme. Picking another theme renders the frames again
 * and replays the preview from the start.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    public final MovieMakerActivity activity;
    public final AnimationStyle[] themes = AnimationStyle.values();

    public ThemeAdapter(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return themes.length;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(activity).inflate(R.layout.theme_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        final AnimationStyle theme = themes[position];
        holder.nameText.setText(theme.toString());
        // The checkbox is hidden rather than unchecked, so only the selected row shows one at all.
        holder.checkBox.setVisibility(theme == MovieMakerActivity.app.theme ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current theme returns early and skips the full re-render below.
                if (theme == MovieMakerActivity.app.theme) {
                    return;
                }
                MovieMakerActivity.app.theme = theme;
                // Rebinds every row, since both the old and the new selection change their look.
                notifyDataSetChanged();
                activity.playback.restartPlayback();
                activity.stopService(new Intent(activity, ServiceAnim.class));
                // The frame paths are cleared before PrepareTask is started on the next line.
                MovieMakerActivity.app.framePaths.clear();
                // PrepareTask is an inner class of the activity, which is why it is created with
                // activity.new.
                activity.new PrepareTask().execute();
            }
        });
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final CheckBox checkBox;

        public ThemeViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvThemeName);
            checkBox = view.findViewById(R.id.cbTheme);
        }
    }
}
