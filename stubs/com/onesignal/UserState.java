// Stand-in for OneSignal's UserState (outside SDK): a persist key with a load flag;
// newInstance(persistKey) makes a new state for another key.
package com.onesignal;

public abstract class UserState {
    public final String persistKey;
    public final boolean load;

    public UserState(String persistKey, boolean load) {
        this.persistKey = persistKey;
        this.load = load;
    }

    public abstract UserState newInstance(String persistKey);

    public abstract void addDependFields();
}
