package com.telbelia.photovideomaker;

import androidx.fragment.app.Fragment;

/**
 * Callback that hands a Fragment together with the o00O0O instance it belongs to.
 */
public interface FragmentListener {
    void notifyFragment(androidx.fragment.app.o00O0O manager, Fragment fragment);
}
