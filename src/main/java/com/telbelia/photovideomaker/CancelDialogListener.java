package com.telbelia.photovideomaker;

import android.app.Dialog;
import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * "No" on the leave dialog: closes the dialog and stays in the editor.
 */
public class CancelDialogListener implements View.OnClickListener {
    public final MovieMakerActivity activity;
    public final Dialog dialog;

    public CancelDialogListener(MovieMakerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
