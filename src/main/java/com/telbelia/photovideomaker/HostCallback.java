package com.telbelia.photovideomaker;

/**
 * A callback of a host whose manager can be refreshed.
 */
public class HostCallback<T> {
    public Manager manager;

    public interface Manager {
        void refresh();
    }
}
