/*
 * Marker type: a LifecycleObserver that declares no members of its own.
 */
package com.telbelia.photovideomaker;

import androidx.lifecycle.LifecycleObserver;

public interface AdLifecycleComponent extends LifecycleObserver {
}
