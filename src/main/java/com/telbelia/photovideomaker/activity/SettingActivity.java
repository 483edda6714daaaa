/*
 * Settings screen with three buttons, all handled by one click listener. Back closes the screen,
 * rate opens this app's store page through a market: URI, and share sends a plain-text message
 * with the store link through a chooser.
 */
package com.telbelia.photovideomaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btnRateus).setOnClickListener(this);
        findViewById(R.id.shareapp).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; a click on any other view does nothing.
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btnRateus) {
            try {
                // The market: scheme needs an app that handles it; without one, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.shareapp) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            // The store link is built from the running package name, so it always points at this
            // app's own listing.
            shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.shareMsg) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        }
    }
}
