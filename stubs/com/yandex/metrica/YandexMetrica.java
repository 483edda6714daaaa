// Stand-in for Yandex Metrica's YandexMetrica (outside SDK): activation does nothing and events
// are only written to Logcat.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
        Log.d("YandexMetrica", "event " + eventName);
    }
}
