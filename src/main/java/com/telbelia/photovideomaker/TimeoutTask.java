/*
 * Runs when a request's wait expires. While holding the router's lock, it removes the request if
 * it is still pending, fails it with error code 3, and then cleans up.
 */
package com.telbelia.photovideomaker;

public final class TimeoutTask implements Runnable {
    public final ResponseRouter owner;
    public final PendingRequest request;

    public TimeoutTask(ResponseRouter owner, PendingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        int id = this.request.id;
        synchronized (owner) {
            PendingRequest pending = owner.pendingRequests.get(id);
            // A missing entry means the request is no longer pending, so a late timeout does
            // nothing.
            if (pending != null) {
                owner.pendingRequests.remove(id);
                pending.fail(new ErrorResult(3, "Timed out waiting for response"));
                owner.cleanup();
            }
        }
    }
}
