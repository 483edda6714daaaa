package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final String threadName;

    public NamedThreadFactory(String threadName, int kind) {
        this.kind = kind;
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Kind 0 builds a thread of priority 10 (Thread.MAX_PRIORITY). Other kinds go through
        // Util.OooO00o.
        if (this.kind != 0) {
            return Util.OooO00o(this.threadName, runnable);
        }
        // Every thread from one factory gets the same name.
        Thread thread = new Thread(runnable, this.threadName);
        thread.setPriority(10);
        return thread;
    }
}
