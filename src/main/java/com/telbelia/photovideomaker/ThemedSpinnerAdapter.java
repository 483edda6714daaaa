/*
 * SpinnerAdapter that also lets callers read and set the theme of its drop-down views.
 */
package com.telbelia.photovideomaker;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {

    Resources.Theme getDropDownViewTheme();

    void setDropDownViewTheme(Resources.Theme theme);
}
