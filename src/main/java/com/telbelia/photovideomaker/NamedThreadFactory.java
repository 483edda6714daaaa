package com.telbelia.photovideomaker;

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
        // Kind 0 builds a thread of priority 10 (Thread.MAX_PRIORITY). Other kinds build it as
        // Util.newSingleThreadExecutor does, with the default priority.
        if (this.kind != 0) {
            return new Thread(runnable, this.threadName);
        }
        // Every thread from one factory gets the same name.
        Thread thread = new Thread(runnable, this.threadName);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
