package com.telbelia.photovideomaker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Update" button of the forced-update dialog: opens the configured store link, or the app's
 * store page when none is set.
 */
public class UpdateClickListener implements View.OnClickListener {
    public static final UpdateClickListener instance = new UpdateClickListener();

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        String link = AdHelper.playStoreLink.isEmpty() ? "market://details?id=" + context.getPackageName() : AdHelper.playStoreLink;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
