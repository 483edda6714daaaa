package com.telbelia.photovideomaker;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * Adds a saved-state registry to what a LifecycleHost already exposes.
 */
public interface SavedStateHost extends LifecycleOwner {

    /**
     * The SavedStateRegistry of this SavedStateHost.
     * @return a {@link SavedStateRegistry}
     */
    SavedStateRegistry getSavedStateRegistry();
}
