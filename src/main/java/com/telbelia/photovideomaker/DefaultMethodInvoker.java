/*
 * Supplies an executor that posts each runnable to the main looper's queue, and a CallAdapter that
 * sets that executor on an InvocationRequest so its callbacks run on the main thread. It also
 * reports whether a reflected method is an interface default method; invoking one is not supported
 * and always throws.
 */
package com.telbelia.photovideomaker;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * Platform pieces of the HTTP client: the main-thread callback executor and the call adapter
 * that uses it.
 */
public class DefaultMethodInvoker {
    public static final DefaultMethodInvoker INSTANCE = new DefaultMethodInvoker();

    /**
     * Each call makes a new Handler on the main looper, so runnables run in posting order on the
     * main thread and never inline on the caller's thread.
     */
    public Executor getCallbackExecutor() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }

    public CallAdapter createCallAdapter(Executor callbackExecutor) {
        return new CallAdapter(callbackExecutor);
    }

    public boolean isDefaultMethod(Method method) {
        // Method.isDefault exists only from API 24; the short-circuit keeps older versions from
        // calling it and treats every method there as non-default.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && method.isDefault();
    }

    public Object invokeDefaultMethod(Method method, Class declaringClass, Object proxy, Object... args) {
        throw new UnsupportedOperationException("Default methods are not supported: " + method);
    }

    /**
     * Makes a call deliver its callbacks through the given executor.
     */
    public static class CallAdapter {
        public final Executor callbackExecutor;

        public CallAdapter(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
        }

        public <T> InvocationRequest<T> adapt(InvocationRequest<T> call) {
            // Sets the executor on the given request itself and returns that same object; no
            // wrapper is made.
            call.callbackExecutor = callbackExecutor;
            return call;
        }
    }
}
