/*
 * Marker interface that makes ad-network extras usable as mobile ads mediation NetworkExtras, with
 * no members of its own.
 */
package com.telbelia.photovideomaker;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface AdNetworkExtras extends NetworkExtras {
}
