/*
 * Runnable that uses type to pick one of three actions on a stored target and argument. Type 0
 * passes them to a static helper of DrmSessionEventListener.EventDispatcher, and type 1 to one of
 * SphericalGLSurfaceView. Any other type treats them as a PendingCallbackQueue and a Supplier.
 */
package com.telbelia.photovideomaker;

import android.graphics.SurfaceTexture;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;

public final class PostedTask implements Runnable {

    public final Object target;
    public final Object argument;
    public final int type;

    public PostedTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (this.type == 0) {
            DrmSessionEventListener.EventDispatcher.OooO00o((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.argument);
        } else if (this.type == 1) {
            SphericalGLSurfaceView.OooO0O0((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
        } else {
            PendingCallbackQueue queue = (PendingCallbackQueue) this.target;
            Supplier supplier = (Supplier) this.argument;
            // Under the queue's lock, the supplier is kept in providers while values is null.
            // Otherwise it is called at once and its result is added to values.
            synchronized (queue) {
                if (queue.values == null) {
                    queue.providers.add(supplier);
                } else {
                    queue.values.add(supplier.get());
                }
            }
        }
    }
}
