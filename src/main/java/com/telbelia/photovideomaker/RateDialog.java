package com.telbelia.photovideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * Asks for a rating. Every Submit counts in the "SubmitClick" preference, and a rating of 4 or 5
 * opens the app's store page.
 */
public class RateDialog extends Dialog {
    public final Activity activity;

    public RateDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_rate);
        final RatingBar ratingBar = findViewById(R.id.ratingBar);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // Reads the stored count with default 0 and writes back count plus one, so the
                // first Submit stores 1; apply writes asynchronously.
                preferences.edit().putInt("SubmitClick", preferences.getInt("SubmitClick", 0) + 1).apply();
                // The dialog is dismissed before the rating branch, so it closes even when no
                // activity can handle the market link.
                dismiss();
                // getRating returns a float; 4.0 and above goes to the store, so a rating of 3.5
                // shows the thank-you toast.
                if (ratingBar.getRating() >= 4) {
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, " unable to find market app", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Later leaves the SubmitClick count unchanged.
        findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
