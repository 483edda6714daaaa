/*
 * Receives the stages of an export run and updates ProcessingActivity. onStart resets the bar to
 * 0, and onProgress turns each line's time into a share of MovieMakerActivity.totalSeconds.
 * onSuccess sets 100, records the file in VMDatabase and scans it into MediaStore. A failure shows
 * a toast and closes the screen.
 */
package com.telbelia.photovideomaker;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.telbelia.photovideomaker.DB.VMDatabase;
import com.telbelia.photovideomaker.DB.VMVideoHistory;
import com.telbelia.photovideomaker.activity.MovieMakerActivity;
import com.telbelia.photovideomaker.activity.ProcessingActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Follows the export run: the "time=" of each ffmpeg line becomes the percentage shown, and a
 * finished video is stored in the history and announced by the success dialog.
 */
public class CommandCallback {
    public final ProcessingActivity activity;

    public CommandCallback(ProcessingActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        setPercent(0);
    }

    public void onProgress(String line) {
        Matcher matcher = Pattern.compile(activity.timePattern).matcher(line);
        // The totalSeconds check keeps the division below from running on zero; lines without a
        // match leave the bar unchanged.
        if (matcher.find() && MovieMakerActivity.totalSeconds > 0) {
            // Example: "time=00:01:30.50" splits into 00, 01 and 30.50, giving 0 + 60 + 30.5 =
            // 90.5 seconds; with totalSeconds 120 that is 90.5 * 100 / 120 = 75.4, truncated to
            // 75, and Math.min caps any overshoot at 100.
            String[] parts = matcher.group().substring("time=".length()).split(":");
            double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
            setPercent(Math.min(100, (int) (seconds * 100 / MovieMakerActivity.totalSeconds)));
        }
    }

    public void onSuccess(String output) {
        setPercent(100);
        String path = MovieMakerActivity.outputVideoPath;
        activity.database = VMDatabase.getInstance(activity);
        // The duration is stored as text in milliseconds (totalSeconds times 1000) and the date as
        // day/month/year.
        activity.database.vmDuo().insertvideodata(new VMVideoHistory(path, new File(path).getName(), String.valueOf(MovieMakerActivity.totalSeconds * 1000L), new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        // Entered in MediaStore, where the creations screen looks the file up to delete it
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
        // While the screen is paused the dialog is deferred through showDialogOnResume instead of
        // being shown now.
        if (ProcessingActivity.isPaused) {
            ProcessingActivity.showDialogOnResume = true;
        } else {
            activity.successDialog.show();
        }
    }

    public void onFailure(String output) {
        Toast.makeText(activity, "Video creation failed", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public void onFinish() {
    }

    public void setPercent(int percent) {
        activity.progressBar.setProgress(percent);
        activity.percentText.setText(percent + " %");
    }
}
