package com.telbelia.photovideomaker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Callback that hands a Fragment together with the FragmentManager it belongs to.
 */
public interface FragmentListener {
    void notifyFragment(FragmentManager manager, Fragment fragment);
}
