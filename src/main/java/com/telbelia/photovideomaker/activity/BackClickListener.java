/*
 * Click listener that sends every click on its view to the held activity's onBackPressed.
 */
package com.telbelia.photovideomaker.activity;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
