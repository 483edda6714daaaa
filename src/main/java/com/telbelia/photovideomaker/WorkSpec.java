package com.telbelia.photovideomaker;

/**
 * A unit of work by id, and whether it waits on constraints before it runs.
 */
public class WorkSpec {
    public final String id;
    public final boolean constrained;

    public WorkSpec(String id, boolean constrained) {
        this.id = id;
        this.constrained = constrained;
    }

    public boolean hasConstraints() {
        return constrained;
    }
}
