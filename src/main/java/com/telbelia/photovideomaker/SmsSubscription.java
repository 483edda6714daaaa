package com.telbelia.photovideomaker;

public class SmsSubscription extends com.onesignal.o0O0000O {
    public SmsSubscription(String id, boolean optedIn) {
        // The stored id is StringHelper.concat applied to "sms" and the given id, so callers pass
        // the id without that prefix.
        super(StringHelper.concat("sms", id), optedIn);
    }

    @Override
    public com.onesignal.o0O0000O OooOO0(String identifier) {
        // Copies made through this override always start opted out, whatever the original's
        // optedIn was.
        return new SmsSubscription(identifier, false);
    }

    @Override
    public void OooO00o() {

    }
}
