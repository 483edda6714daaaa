package com.telbelia.photovideomaker;

public class SmsSubscription extends com.onesignal.UserState {
    public SmsSubscription(String persistKey, boolean load) {
        // The stored persist key is StringHelper.concat applied to "sms" and the given key, so
        // callers pass the key without that prefix.
        super(StringHelper.concat("sms", persistKey), load);
    }

    @Override
    public com.onesignal.UserState newInstance(String persistKey) {
        // Copies made through this override never load the stored state, whatever the
        // original's load flag was.
        return new SmsSubscription(persistKey, false);
    }

    @Override
    public void addDependFields() {

    }
}
