// Stand-in for WorkManager's WorkDatabase (work-runtime, not served): only workSpecDao(), the access
// object for the stored work specs.
package androidx.work.impl;

public abstract class WorkDatabase {
    public abstract Object workSpecDao();
}
