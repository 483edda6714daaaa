package com.telbelia.photovideomaker;

import androidx.savedstate.SavedStateRegistry;

/**
 * Adds a saved-state registry to what a LifecycleHost already exposes.
 */
public interface SavedStateHost extends LifecycleHost {

    /**
     * The SavedStateRegistry of this SavedStateHost.
     * @return a {@link SavedStateRegistry}
     */
    SavedStateRegistry getSavedStateRegistry();
}
