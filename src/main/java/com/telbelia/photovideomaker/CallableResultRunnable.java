/*
 * Runs a Callable on whatever thread calls run() and hands its outcome to a consumer on the
 * handler's thread. This lets the work happen off the main thread while the callback runs where
 * the handler lives.
 */
package com.telbelia.photovideomaker;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

/**
 * Runs the task and posts its result to the given handler; a failed task posts null.
 */
public class CallableResultRunnable<T> implements Runnable {

        public Handler handler;

        public Consumer<T> callback;
        public Callable<T> task;

        public CallableResultRunnable(Handler handler, Callable<T> task, Consumer<T> callback) {
            this.task = task;
            this.callback = callback;
            this.handler = handler;

        }

        @Override
        public void run() {
            T value = null;
            try {
                value = task.call();
            } catch (Exception ignored) {
            }
            // The outcome is copied into a final local so the anonymous Runnable can capture it.
            final T result = value;
            handler.post(new Runnable() {
                public void run() {
                    callback.accept(result);
                }
            });
        }
}
