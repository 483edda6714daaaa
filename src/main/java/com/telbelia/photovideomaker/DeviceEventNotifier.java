/*
 * Both static methods take a DeviceListener with either device info or a volume and mute flag, and
 * return without doing anything.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;

public final class DeviceEventNotifier {

  public static void notifyDeviceInfoChanged(DeviceListener listener, DeviceInfo deviceInfo) {
  }

  public static void notifyDeviceVolumeChanged(
      DeviceListener listener, int volume, boolean muted) {
  }
}
