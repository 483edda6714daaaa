package com.telbelia.photovideomaker;

import android.graphics.SurfaceTexture;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;

/**
 * The type selects how target and argument are cast and used. Any type other than 0 or 1 takes the
 * queue path.
 */
public final class PostedTask implements Runnable {

    public final Object target;
    public final Object argument;
    public final int type;

    public PostedTask(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i == 0) {
            DrmSessionEventListener.EventDispatcher.OooO00o((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.argument);
        } else if (i == 1) {
            SphericalGLSurfaceView.OooO0O0((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
        } else {
            PendingCallbackQueue queue = (PendingCallbackQueue) this.target;
            Supplier supplier = (Supplier) this.argument;
            // Under the queue's lock, while values is still null the supplier is deferred into
            // providers. Otherwise it is evaluated now and its result appended.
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
