/*
 * Defers one of two calls to whatever thread runs it. It holds an untyped target and argument
 * whose expected types depend on mode.
 */
package com.google.android.exoplayer2.offline;

import java.io.IOException;

public final class OooO0OO implements Runnable {
    // Selects which task run() performs.
    public final int mode;
    public final Object target;
    public final Object argument;

    public OooO0OO(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 expects a DownloadManagerHelper target and a DownloadService argument.
                // Any other pairing throws ClassCastException here.
                DownloadService.DownloadManagerHelper.OooO00o((DownloadService.DownloadManagerHelper) this.target, (DownloadService) this.argument);
                return;
            // Any nonzero mode treats target as a DownloadHelper and argument as the IOException
            // handed to its OooO0OO.
            default:
                DownloadHelper.OooO0OO((DownloadHelper) this.target, (IOException) this.argument);
                return;
        }
    }
}
