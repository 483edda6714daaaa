// Stand-in for a Google Mobile Ads internal interface (outside SDK): a marker that ad-event
// forwarders implement; callers use no member of it.
package com.google.android.gms.internal.ads;

public interface AdEventForwarder {
}
