package com.telbelia.photovideomaker;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored work specs, by id.
 */
public class WorkSpecDaoImpl {
    public final Map<String, WorkSpec> workSpecs = new HashMap<>();

    public WorkSpec getWorkSpec(String id) {
        return workSpecs.get(id);
    }
}
