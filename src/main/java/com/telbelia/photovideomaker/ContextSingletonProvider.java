/*
 * Supplies one process-wide ContextHolder, created lazily from this provider's context on the
 * first get. Later calls return that same holder whatever context their provider holds, and the
 * class lock lets concurrent first calls build only one.
 */
package com.telbelia.photovideomaker;

import android.content.Context;

public final class ContextSingletonProvider implements Supplier {
    public final Context context;

    public ContextSingletonProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        ContextHolder holder;
        synchronized (ContextHolder.class) {
            if (ContextHolder.instance == null) {
                ContextHolder.instance = new ContextHolder(context);
            }
            holder = ContextHolder.instance;
        }
        return holder;
    }
}
