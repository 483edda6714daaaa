package com.google.android.exoplayer2.offline;

import java.io.IOException;

public final class OooO0OO implements Runnable {
    // Selects which task run() performs.
    public final int OooO00o;
    public final Object OooO00o_5;
    public final Object OooO0O0;

    public OooO0OO(Object target, Object argument, int mode) {
        this.OooO00o = mode;
        this.OooO00o_5 = target;
        this.OooO0O0 = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 needs a DownloadManagerHelper target and a DownloadService argument; any other
        // mode needs a DownloadHelper and an IOException, or run() throws ClassCastException.
        switch (this.OooO00o) {
            case 0:
                DownloadService.DownloadManagerHelper.OooO00o((DownloadService.DownloadManagerHelper) this.OooO00o_5, (DownloadService) this.OooO0O0);
                return;
            default:
                DownloadHelper.OooO0OO((DownloadHelper) this.OooO00o_5, (IOException) this.OooO0O0);
                return;
        }
    }
}
