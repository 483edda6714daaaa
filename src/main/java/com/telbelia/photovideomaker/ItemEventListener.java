package com.telbelia.photovideomaker;

/**
 * Every callback receives the LifecycleHost as its only argument.
 */
public interface ItemEventListener extends LifecycleComponent {

    void onAttach(LifecycleHost host);

    void onDetach(LifecycleHost host);

    void onShow(LifecycleHost host);

    void onHide(LifecycleHost host);

    void onSelect(LifecycleHost host);

    void onDismiss(LifecycleHost host);
}
