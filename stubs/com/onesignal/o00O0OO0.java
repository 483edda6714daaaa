// Stand-in for OneSignal's obfuscated class o00O0OO0 (outside SDK): OooO00o_33 is the SDK object
// that must be set before old notifications are cleaned up.
package com.onesignal;

public class o00O0OO0 {
    public static Object OooO00o_33;
}
