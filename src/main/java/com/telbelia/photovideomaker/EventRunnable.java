/*
 * Packages one of three deferred callbacks as a Runnable so it can be posted and run later. The
 * kind value selects the call, and target, payload and extra are cast to that call's argument
 * types only when run executes.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import java.util.List;

public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                final ResponseDispatcher dispatcher = (ResponseDispatcher) target;
                final ResponseSource source = (ResponseSource) payload;
                final ResponseHolder holder = (ResponseHolder) extra;
                // Kind 0 reads the message from the source and the item list from the holder
                // before calling back.
                dispatcher.callback.onResponse(source.getMessage(), holder.items);
                return;
            case 1:
                ResponseDispatcher dispatcher2 = (ResponseDispatcher) target;
                // Kind 1 already carries the message string and list, so they are passed straight
                // through.
                dispatcher2.callback.onResponse((String) payload, (List) extra);
                return;
            // Every kind other than 0 or 1 lands here; mismatched objects fail with
            // ClassCastException at run time, not at construction.
            default:
                ((AudioRendererEventListener.EventDispatcher) target).inputFormatChanged((Format) payload, (DecoderReuseEvaluation) extra);
                return;
        }
    }

    /**
     * The argument order puts kind last, unlike the field order.
     */
    public EventRunnable(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
