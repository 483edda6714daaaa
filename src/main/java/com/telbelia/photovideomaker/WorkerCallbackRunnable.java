package com.telbelia.photovideomaker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Completes the {@link ConstraintTrackingWorker}'s future with the inner work's future,
 * or asks for a retry when the worker's constraints are no longer met.
 */
public class WorkerCallbackRunnable implements Runnable {
    public final ListenableFuture mCompleter;
    public final ConstraintTrackingWorker mWorker;

    public WorkerCallbackRunnable(ConstraintTrackingWorker worker, ListenableFuture completer) {
        mWorker = worker;
        mCompleter = completer;
    }

    @Override
    public void run() {
        // Holding the worker's lock keeps the constraint check and the future update together
        // against other code synchronized on mLock.
        synchronized (mWorker.mLock) {
            if (mWorker.mAreConstraintsUnmet) {
                mWorker.setFutureRetry();
            } else {
                // The outer future now completes with whatever the inner work's future produces.
                mWorker.mFuture.setFuture(mCompleter);
            }
        }
    }
}
