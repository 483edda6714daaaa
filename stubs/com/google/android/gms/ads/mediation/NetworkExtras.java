// Stand-in for Google Mobile Ads' NetworkExtras (outside SDK): the marker type of an ad network's
// extras.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
