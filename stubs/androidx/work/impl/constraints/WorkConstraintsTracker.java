// Stand-in for WorkManager's WorkConstraintsTracker (work-runtime, not served): replace(specs) sets
// the work whose constraints it watches; no constraint is watched here.
package androidx.work.impl.constraints;

import com.telbelia.photovideomaker.WorkSpec;

public class WorkConstraintsTracker {
    public void replace(Iterable<WorkSpec> workSpecs) {
    }
}
