// Stand-in for Facebook Audience Network's Ad (outside SDK): the ad a listener callback is about.
package com.facebook.ads;

public interface Ad {
    interface LoadConfigBuilder {
    }
}
