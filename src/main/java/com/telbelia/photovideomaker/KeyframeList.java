/*
 * Wraps a list of keyframes as an animatable value, picking a static or interpolating animation
 * from the first keyframe. The list can also be treated as trim-path operators and applied to a
 * Path.
 */
package com.telbelia.photovideomaker;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class KeyframeList implements KeyframesSource {
  public final List keyframes;

  public KeyframeList() {
    this.keyframes = new ArrayList<>();
  }

  public KeyframeList(List keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public List getKeyframes() {
    return keyframes;
  }

  @Override
  public Listener createAnimation() {
    // Only the first keyframe is checked, and an empty list throws IndexOutOfBoundsException here.
    if (((Keyframe) keyframes.get(0)).isStaticKeyframe()) {
      return new StaticValueAnimation(keyframes);
    }
    return new KeyframeAnimation(keyframes);
  }

  @Override
  public boolean isStatic() {
    return keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStaticKeyframe();
  }

  @SuppressWarnings("unchecked")
  public void trimPath(Path path) {
    // Trim paths are applied from last to first; missing or hidden ones are skipped.
    for (int i = keyframes.size() - 1; i >= 0; i--) {
      TrimPathOperator trimPath = (TrimPathOperator) keyframes.get(i);
      if (trimPath != null && !trimPath.hidden) {
        // Start and end are percentages scaled to 0–1 and offset is degrees scaled to turns. For
        // example, start 25, end 75 and offset 90 give 0.25, 0.75 and 0.25.
        PathTrimmer.trim(
            path,
            ((FloatKeyframeValue) trimPath.start).getFloatValue() / 100f,
            ((FloatKeyframeValue) trimPath.end).getFloatValue() / 100f,
            ((FloatKeyframeValue) trimPath.offset).getFloatValue() / 360f);
      }
    }
  }
}
