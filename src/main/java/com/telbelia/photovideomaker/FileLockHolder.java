/*
 * Holds a pair of objects plus a type tag. Type 0 pairs a file channel with an exclusive lock on a
 * file in the app's files directory, and type 2 pairs two named values that toString() renders as
 * JSON. open() acquires the lock and returns the holder, and releaseLock() frees that lock and
 * then closes the channel.
 */
package com.telbelia.photovideomaker;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileLockHolder {

        public final int type;
        public Object first;
        public Object second;

        public FileLockHolder(Object first, Object second, int type) {
            this.type = type;
            this.first = first;
            this.second = second;
        }

        public static FileLockHolder open(Context context, String fileName) {
            FileLockHolder lockHolder = null;

            FileChannel channel = null;
            FileLock lock = null;
            try {
                File file = new File(context.getFilesDir(), fileName);
                channel = new RandomAccessFile(file, "rw").getChannel();
                // channel.lock() blocks until an exclusive lock on the whole file is granted. If
                // this process already holds an overlapping lock, it throws
                // OverlappingFileLockException instead.
                lock = channel.lock();
                lockHolder = new FileLockHolder(channel, lock, 0);
            } catch (IOException | java.lang.Error | OverlappingFileLockException e) {

            }
            // On any failure no holder is built, so whatever lock and channel were already
            // acquired are released here to avoid leaking the file handle. The caller then gets
            // null.
            if (lockHolder == null) {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException e) {

                    }
                }
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e) {

                    }
                }
            }
            return lockHolder;
        }

        /**
         * Releases the lock taken in open() before closing its channel, and ignores IO errors.
         */
        public void releaseLock() {
            try {
                ((FileLock) this.second).release();

                ((FileChannel) this.first).close();
            } catch (IOException e) {

            }
        }

        @Override
        public String toString() {
            switch (type) {
                case 2: {
                    JSONObject json = new JSONObject();
                    try {
                        // For type 2 this produces JSON such as {"from":"a","to":"b"} from the
                        // names of both values.
                        json.put("from", ((NamedValue) first).getName());
                        json.put("to", ((NamedValue) second).getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return json.toString();
                }
                case 0:
                case 1:
                default: {
                    return super.toString();
                }
            }
        }
}
