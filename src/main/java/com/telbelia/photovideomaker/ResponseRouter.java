package com.telbelia.photovideomaker;

import android.util.SparseArray;

/**
 * The requests waiting for a response, by id; cleanup() runs when one is dropped.
 */
public abstract class ResponseRouter {
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();

    public abstract void cleanup();
}
