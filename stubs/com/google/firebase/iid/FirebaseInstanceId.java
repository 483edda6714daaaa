// Stand-in for Firebase's FirebaseInstanceId (outside SDK): startSyncIfNecessary() starts a token
// sync, which does nothing here. AutoInit is its auto-init setting, off here.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    public void startSyncIfNecessary() {
    }

    public static class AutoInit {
        public final FirebaseInstanceId instanceId;

        public AutoInit(FirebaseInstanceId instanceId) {
            this.instanceId = instanceId;
        }

        public boolean isEnabled() {
            return false;
        }
    }
}
