package com.telbelia.photovideomaker;

/**
 * A request waiting for its response; fail(error) ends it with the error.
 */
public abstract class PendingRequest {
    public final int id;

    public PendingRequest(int id) {
        this.id = id;
    }

    public abstract void fail(ErrorResult error);
}
