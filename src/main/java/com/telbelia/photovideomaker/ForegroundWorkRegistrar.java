/*
 * Adds one work item to a SystemForegroundDispatcher's constraint tracking. When run, it reads the
 * WorkSpec for workSpecId and stops if none exists or it has no constraints. Otherwise it records
 * the WorkSpec by id and in the tracked set under the dispatcher's lock.
 */
package com.telbelia.photovideomaker;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

public class ForegroundWorkRegistrar  implements Runnable{


   public final SystemForegroundDispatcher foregroundProcessor;
    public final WorkDatabase database;
       public final String workSpecId;

public ForegroundWorkRegistrar(SystemForegroundDispatcher foregroundProcessor,WorkDatabase database,String workSpecId){
        this.foregroundProcessor=foregroundProcessor;
    this.database=database;
    this.workSpecId=workSpecId;
}


    @Override
    public void run() {
        WorkSpec workSpec =
                ((WorkSpecDaoImpl) database.workSpecDao()).getWorkSpec(workSpecId);
        if (workSpec == null || !workSpec.hasConstraints()) {
            return;
        }
        synchronized (foregroundProcessor.mLock) {
            foregroundProcessor.mWorkSpecById.put(workSpecId, workSpec);
            foregroundProcessor.mTrackedWorkSpecs.add(workSpec);
            // The tracker receives the whole tracked set, not only the new spec, replacing what it
            // watched before.
            foregroundProcessor.mConstraintsTracker.replace(foregroundProcessor.mTrackedWorkSpecs);
        }
    }


}
