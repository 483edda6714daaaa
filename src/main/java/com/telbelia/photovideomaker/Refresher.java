/*
 * Forwards refresh() to the manager held by the HostCallback it was built with.
 */
package com.telbelia.photovideomaker;

public class Refresher {
    public final HostCallback<?> owner;

    public Refresher(HostCallback<?> owner) {
        this.owner = owner;
    }

    public void refresh() {
        owner.manager.refresh();
    }
}
