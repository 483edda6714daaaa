// Stand-in for Google Mobile Ads' admanager AppEventListener (outside SDK): a named app event
// with its data.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
