package com.telbelia.photovideomaker;

import android.content.Context;

/**
 * Holds the context of the process-wide instance that ContextSingletonProvider makes.
 */
public class ContextHolder {
    public static ContextHolder instance;

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
