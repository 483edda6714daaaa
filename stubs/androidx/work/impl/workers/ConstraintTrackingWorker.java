// Stand-in for WorkManager's ConstraintTrackingWorker (work-runtime, not served): only the state
// WorkerCallbackRunnable reads under mLock and the future it completes. Without the worker's Result
// type, setFutureRetry() completes the future with null.
package androidx.work.impl.workers;

import androidx.concurrent.futures.ResolvableFuture;

public class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final ResolvableFuture<Object> mFuture = ResolvableFuture.create();

    public void setFutureRetry() {
        mFuture.set(null);
    }
}
