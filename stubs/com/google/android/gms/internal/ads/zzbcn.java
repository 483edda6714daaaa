// Stand-in for Google Mobile Ads' internal interface zzbcn (outside SDK, obfuscated name): a
// marker that ad-event forwarders implement; callers use no member of it.
package com.google.android.gms.internal.ads;

public interface zzbcn {
}
