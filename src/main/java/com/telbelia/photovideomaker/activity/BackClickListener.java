package com.telbelia.photovideomaker.activity;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    public BackClickListener(final CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Routes the back image through onBackPressed, so it gets the same handling and logging as
        // system back.
        activity.onBackPressed();
    }
}
