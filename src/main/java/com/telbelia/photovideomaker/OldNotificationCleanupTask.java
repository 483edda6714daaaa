package com.telbelia.photovideomaker;

import com.onesignal.o000O;
import com.onesignal.o00O0OO0;

import java.util.Objects;

public class OldNotificationCleanupTask extends TaskBase {
    public final o000O helper;

    public OldNotificationCleanupTask(o000O OSLastNotificationDataSource) {
        this.helper = OSLastNotificationDataSource;
    }

    @Override
    public void run() {
        super.run();
        // Fails with NullPointerException when that field is null, before anything is deleted.
        Objects.requireNonNull(o00O0OO0.OooO00o_33);
        // Milliseconds are divided by 1000 because created_time is compared in seconds.
        long currentTimeMillis = System.currentTimeMillis();
        // deletes notifications created more than one week (604800 s) ago
        this.helper.OooO00o.OooO0oo("notification", "created_time < ?", new String[]{String.valueOf((currentTimeMillis / 1000) - 604800)});
    }

}
