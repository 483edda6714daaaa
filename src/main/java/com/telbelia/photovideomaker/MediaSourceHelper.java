/*
 * Fixed-answer helpers for a MediaSource. Both lookups always return null and isSupported always
 * returns true, whatever source is passed.
 */
package com.telbelia.photovideomaker;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceHelper {

   public static Timeline getTimeline(MediaSource mediaSource) {
      return null;
   }

   @Deprecated
   public static Object getManifest(MediaSource mediaSource) {
      return null;
   }

   public static boolean isSupported(MediaSource mediaSource) {
      return true;
   }
}
