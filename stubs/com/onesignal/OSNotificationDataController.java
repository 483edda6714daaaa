// Stand-in for OneSignal's OSNotificationDataController (outside SDK): dbHelper is its database,
// whose delete(table, where, args) deletes rows. No notifications are stored here.
package com.onesignal;

public class OSNotificationDataController {
    public final OneSignalDbHelper dbHelper = new OneSignalDbHelper();
}
