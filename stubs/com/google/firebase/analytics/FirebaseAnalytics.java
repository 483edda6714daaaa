// Stand-in for Firebase Analytics' FirebaseAnalytics (outside SDK): events are only written to
// Logcat. OooO00o_5 is the SDK's obfuscated event sink; its zzx(name, params) is what logEvent does.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final EventSink OooO00o_5 = new EventSink();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        OooO00o_5.zzx(name, params);
    }

    public static final class EventSink {
        public void zzx(String name, Bundle params) {
            Log.d("FirebaseAnalytics", "event " + name + " " + params);
        }
    }
}
