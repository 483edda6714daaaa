package com.telbelia.photovideomaker;

import java.util.List;

public interface ComponentProvider2 {
    /**
     * Entries may use different type parameters, hence the wildcard.
     */
    List<RegisteredComponent<?>> getComponents();
}
