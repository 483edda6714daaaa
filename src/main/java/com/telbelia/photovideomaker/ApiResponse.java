/*
 * Pairs an OkHttp response with its parsed body of type T; the error body passed to the
 * constructor is not stored.
 */
package com.telbelia.photovideomaker;

public final class ApiResponse<T> {
    public final okhttp3.Response rawResponse;
    public final T body;

    public ApiResponse(okhttp3.Response rawResponse, T body, okhttp3.ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public static <T> ApiResponse<T> success(T body, okhttp3.Response rawResponse) {
        int code = rawResponse.code();
        // Only 2xx status codes are accepted here, so 204 builds an instance while 404 throws
        // IllegalArgumentException.
        if (code >= 200 && code < 300) {
            return new ApiResponse<>(rawResponse, body, null);
        }
        throw new IllegalArgumentException("rawResponse must be successful response");
    }
}
