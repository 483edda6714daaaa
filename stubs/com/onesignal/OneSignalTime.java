// Stand-in for OneSignal's time source (outside SDK, what OneSignal.getTime() returns): time is the
// SDK object that must be set before old notifications are cleaned up.
package com.onesignal;

public class OneSignalTime {
    public static Object time;
}
