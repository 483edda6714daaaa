/*
 * Contract for handing a Bundle of values to an implementer.
 */
package com.telbelia.photovideomaker;

import android.os.Bundle;

public interface DataReporter {
    void reportData(Bundle bundle);
}
