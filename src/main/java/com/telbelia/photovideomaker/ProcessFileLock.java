/*
 * Pairs a lock file path with one in-process ReentrantLock shared by every instance built for the
 * same absolute path. The constructor only looks up or creates that shared lock and does not
 * acquire it. release closes the channel if one was set, then unlocks. The lock must therefore
 * already be held by the calling thread when release runs.
 */
package com.telbelia.photovideomaker;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ProcessFileLock {

    // One in-process lock per lock file path.
    public static final Map<String, Lock> LOCKS = new HashMap<String, Lock>();
    public FileChannel channel;
    public final File lockFile;
    public final Lock lock;
    public final boolean shared;

    public ProcessFileLock(String fileName, File fileDir, boolean shared) {
        // The ".lck" suffix is appended to the given name, so the map key is the absolute path of
        // the suffixed file.
        lockFile = new File(fileDir, ColorUtils.concat(fileName, ".lck"));
        String key = lockFile.getAbsolutePath();
        // HashMap is not thread-safe, so the lookup and insert run as one step under the map's
        // monitor. Without it, two threads could each create their own lock for the same path and
        // would then not exclude each other.
        synchronized (LOCKS) {
            Lock lock = LOCKS.get(key);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(key, lock);
            }
            this.lock = lock;
        }
        this.shared = shared;
    }

    public void release() {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        // ReentrantLock.unlock throws IllegalMonitorStateException when the current thread does
        // not hold the lock. The channel is closed first, and a failing close is swallowed so the
        // unlock still happens.
        lock.unlock();
    }
}
