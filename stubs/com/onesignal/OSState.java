// Stand-in for the OneSignal subscription state (outside SDK) that a state change holds as its
// "from" and "to": toJSONObject() gives the state as JSON.
package com.onesignal;

public interface OSState {
    Object toJSONObject();
}
