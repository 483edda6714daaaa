/*
 * Lifecycle observer contract with three callback pairs: attach and detach, show and hide, select
 * and dismiss.
 */
package com.telbelia.photovideomaker;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every callback receives the LifecycleOwner as its only argument.
 */
public interface ItemEventListener extends LifecycleObserver {

    void onAttach(LifecycleOwner host);

    void onDetach(LifecycleOwner host);

    void onShow(LifecycleOwner host);

    void onHide(LifecycleOwner host);

    void onSelect(LifecycleOwner host);

    void onDismiss(LifecycleOwner host);
}
