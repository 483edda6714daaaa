/*
 * When run, and after the base task's run, deletes notification rows whose created_time is more
 * than seven days old.
 */
package com.telbelia.photovideomaker;

import com.onesignal.OSNotificationDataController;
import com.onesignal.OneSignalTime;

import java.util.Objects;

public class OldNotificationCleanupTask extends TaskBase {
    public final OSNotificationDataController dataController;

    public OldNotificationCleanupTask(OSNotificationDataController dataController) {
        this.dataController = dataController;
    }

    @Override
    public void run() {
        super.run();
        Objects.requireNonNull(OneSignalTime.time);
        // The cutoff is in seconds. At a current time of 1,700,000,000 s, rows with created_time
        // below 1,699,395,200 are removed.
        long currentTimeMillis = System.currentTimeMillis();
        // deletes notifications created more than one week (604800 s) ago
        this.dataController.dbHelper.delete("notification", "created_time < ?", new String[]{String.valueOf((currentTimeMillis / 1000) - 604800)});
    }

}
