package com.telbelia.photovideomaker;

import java.util.Collection;

/**
 * Collections seen through a wrapper.
 */
public final class WrappedCollections {
    public static class Wrapper {
        public Collection<Object> collection;
    }
}
