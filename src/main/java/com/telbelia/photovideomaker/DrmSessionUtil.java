/*
 * DRM session helpers: requiresSecureDecoder answers false for any session, and replaceSession
 * does nothing for one shared instance but otherwise acquires the new session before releasing the
 * old.
 */
package com.telbelia.photovideomaker;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionUtil {

    public static boolean requiresSecureDecoder(DrmSession session) {
        return false;
    }

    public static void replaceSession(@Nullable DrmSession oldSession, @Nullable DrmSession newSession) {
        if (oldSession == newSession) return;
        if (newSession != null) newSession.acquire(null);
        if (oldSession != null) oldSession.release(null);
    }
}
