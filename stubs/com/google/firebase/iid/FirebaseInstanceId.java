// Stand-in for Firebase's FirebaseInstanceId (outside SDK, obfuscated member names): OooO() starts
// a token sync, which does nothing here. OooO00o is its auto-init setting, off here.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    public void OooO() {
    }

    public static class OooO00o {
        public final FirebaseInstanceId this$0;

        public OooO00o(FirebaseInstanceId instanceId) {
            this.this$0 = instanceId;
        }

        public boolean OooO00o() {
            return false;
        }
    }
}
