// Stand-in for Facebook Audience Network's NativeAdListener (outside SDK): AdListener plus the
// native ad's media-downloaded callback.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
