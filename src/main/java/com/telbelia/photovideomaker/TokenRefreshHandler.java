package com.telbelia.photovideomaker;

import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenRefreshHandler implements EventListener {
    public final FirebaseInstanceId.AutoInit autoInit;

    public TokenRefreshHandler(FirebaseInstanceId.AutoInit autoInit) {
        this.autoInit = autoInit;
    }

    @Override
    public final void onEvent(Event event) {
        // Holding the auto-init's lock keeps the check and the follow-up call together against
        // other code synchronized on the same auto-init.
        synchronized (autoInit) {
            if (autoInit.isEnabled()) {
                autoInit.instanceId.startSyncIfNecessary();
            }
        }
    }
}
