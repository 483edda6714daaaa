package com.telbelia.photovideomaker;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One call of a service method, with body type T. enqueue sends it in the background; the
 * response arrives fully read, and both outcomes reach the callback through callbackExecutor.
 */
public class InvocationRequest<T> {
    public final ServiceMethod serviceMethod;
    public final Object[] args;
    public Executor callbackExecutor;

    public InvocationRequest(ServiceMethod serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    public void enqueue(final Callback callback) {
        serviceMethod.toCall(args).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final Response buffered = response.newBuilder()
                        .body(serviceMethod.responseConverter.convert(response.body()))
                        .build();
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onResponse(call, buffered);
                        } catch (IOException e) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }
        });
    }
}
