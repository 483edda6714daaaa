/*
 * Opens this app's page in the store through a market: link when tapped. If no app on the device
 * can open that link, a short toast says so instead.
 */
package com.telbelia.photovideomaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telbelia.photovideomaker.activity.MainActivity;

public class RateUsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateUsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the link, so the
            // tap ends in a toast rather than a crash.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }
}
