package com.telbelia.photovideomaker;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One call of a service method, with body type T. enqueue sends it in the background; a 2xx
 * answer arrives fully read as an ApiResponse, any other answer or an I/O error as a failure, and
 * both outcomes reach the callback through callbackExecutor.
 */
public class InvocationRequest<T> {
    public final ServiceMethod serviceMethod;
    public final Object[] args;
    public Executor callbackExecutor;

    public InvocationRequest(ServiceMethod serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    public interface Callback<T> {
        void onResponse(InvocationRequest<T> call, ApiResponse<T> response);

        void onFailure(InvocationRequest<T> call, Throwable t);
    }

    public void enqueue(final Callback<T> callback) {
        serviceMethod.toCall(args).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(InvocationRequest.this, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                final ApiResponse<T> result = ApiResponse.success((T) serviceMethod.responseConverter.convert(response.body()), response);
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(InvocationRequest.this, result);
                    }
                });
            }
        });
    }
}
