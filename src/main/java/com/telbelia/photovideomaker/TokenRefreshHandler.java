package com.telbelia.photovideomaker;

import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenRefreshHandler implements EventListener {
    public final FirebaseInstanceId.OooO00o owner;

    public TokenRefreshHandler(FirebaseInstanceId.OooO00o owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event) {
        FirebaseInstanceId.OooO00o owner = this.owner;
        // Holding the owner's lock keeps the check and the follow-up call together against other
        // code synchronized on the same owner.
        synchronized (owner) {
            if (owner.OooO00o()) {
                owner.this$0.OooO();
            }
        }
    }
}
