/*
 * Callback for named events, each carrying a Bundle of parameters.
 */
package com.telbelia.photovideomaker;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
