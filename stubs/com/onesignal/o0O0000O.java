// Stand-in for OneSignal's obfuscated user state o0O0000O (outside SDK): an id with an opted-in
// flag; OooOO0(id) makes a new state for another id.
package com.onesignal;

public abstract class o0O0000O {
    public final String id;
    public final boolean optedIn;

    public o0O0000O(String id, boolean optedIn) {
        this.id = id;
        this.optedIn = optedIn;
    }

    public abstract o0O0000O OooOO0(String id);

    public abstract void OooO00o();
}
