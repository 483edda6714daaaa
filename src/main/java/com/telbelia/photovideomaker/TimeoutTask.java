package com.telbelia.photovideomaker;

/**
 * Fails a pending request if it is still outstanding when this runs.
 */
public final class TimeoutTask implements Runnable {
    public final ResponseRouter owner;
    public final PendingRequest request;

    public TimeoutTask(ResponseRouter owner, PendingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        ResponseRouter responseRouter = this.owner;
        int id = this.request.id;
        // Lookup and removal happen under the router's lock, so a request already removed is
        // skipped, not failed again.
        synchronized (responseRouter) {
            PendingRequest remove = responseRouter.pendingRequests.get(id);
            if (remove != null) {
                responseRouter.pendingRequests.remove(id);
                remove.fail(new ErrorResult(3, "Timed out waiting for response"));
                responseRouter.cleanup();
            }
        }
    }
}
