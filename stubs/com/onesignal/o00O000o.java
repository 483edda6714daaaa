// Stand-in for OneSignal's obfuscated subscription state o00O000o (outside SDK): OooO0O0() gives
// the state as JSON.
package com.onesignal;

public interface o00O000o {
    Object OooO0O0();
}
