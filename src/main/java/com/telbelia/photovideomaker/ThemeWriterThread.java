/*
 * Saves one theme name to the private "theme" preferences file on its own thread; commit writes
 * synchronously, so the wait falls on this thread rather than on the caller's.
 */
package com.telbelia.photovideomaker;

import android.content.Context;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Saves the chosen theme name under "current_theme", where MyApplication.getSavedTheme reads it.
 */
public class ThemeWriterThread extends Thread {
    public final MovieMakerActivity activity;
    public final String theme;

    public ThemeWriterThread(MovieMakerActivity activity, String theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void run() {
        activity.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putString("current_theme", theme).commit();
    }
}
