package com.telbelia.photovideomaker;

/**
 * Base type of the keyframe animations; a Callback hears when one completes.
 */
public class Listener {
    public interface Callback {
        void onComplete();
    }
}
