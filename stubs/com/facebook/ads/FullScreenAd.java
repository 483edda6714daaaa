// Stand-in for Facebook Audience Network's FullScreenAd (outside SDK): an ad shown over the whole
// screen, with the builder of its show config.
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    interface ShowConfigBuilder {
    }
}
