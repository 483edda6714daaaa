/*
 * A callback that takes one value of type O and returns nothing.
 */
package com.telbelia.photovideomaker;

import android.annotation.SuppressLint;

public interface ValueConsumer<O> {
    void accept(@SuppressLint({"UnknownNullness"}) O value);
}
