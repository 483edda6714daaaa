package com.telbelia.photovideomaker;

/**
 * Receives the outcome of an operation through one of two boolean-returning callbacks.
 */
public interface ResultListener {

    /**
     * Called when an operation is successful.
     *
     * @param result The object containing the result of the operation.
     */
    boolean onSuccess(Result result);

    /**
     * Called when an operation failed.
     *
     * @param exception The exception corresponding to the cause of failure.
     */
    boolean onFailure(Exception exception);

}
