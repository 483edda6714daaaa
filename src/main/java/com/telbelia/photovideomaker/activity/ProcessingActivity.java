/*
 * Shows a progress screen while a background task renders the slideshow video with ffmpeg, then
 * offers a dialog that opens the result in VideoPlayerActivity. The task first writes a concat
 * list that repeats the chosen music track until it covers the video length. It then runs an
 * external ffmpeg process to join that list into audio.mp3 and waits for it to finish. Next it
 * builds an '&'-separated ffmpeg command from the numbered slide images, that audio and, when
 * SelectedImages.selectedIndex is above -1 or AdFlags.textLayerAdded is set, a scaled overlay
 * image, and hands the split arguments to the shared FFmpegRunner with a CommandCallback. Inputs
 * and the output path pass through static fields of MovieMakerActivity, and the static flags
 * isPaused and showDialogOnResume tie the lifecycle callbacks to when the success dialog appears.
 */
package com.telbelia.photovideomaker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telbelia.photovideomaker.DB.VMDatabase;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.telbelia.photovideomaker.AdFlags;
import com.telbelia.photovideomaker.FFmpegRunner;
import com.telbelia.photovideomaker.FormatException;
import com.telbelia.photovideomaker.SetupException;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.StringHelper;
import com.telbelia.photovideomaker.ColorUtils;
import com.telbelia.photovideomaker.SelectedImages;
import com.telbelia.photovideomaker.CommandCallback;
import com.telbelia.photovideomaker.SuccessCallback;
import com.telbelia.photovideomaker.FacebookInterstitial;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.telbelia.photovideomaker.ReportUtils;
import com.yandex.metrica.YandexMetrica;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ProcessingActivity extends BaseActivity {

    public File audioMp3File;
    public File audioListFile;
    public Dialog successDialog;
    public TextView percentText;
    public VMDatabase database;
    /**
     * Matches ffmpeg progress text such as time=00:01:23.45; the unescaped dot accepts any
     * character between the seconds and the hundredths.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Static, so a value outlives this instance; onResume shows the success dialog when it is true
     * and clears it, and onPause, onBackPressed and the dialog's next button also set it to false.
     */
    public static boolean showDialogOnResume;
    /**
     * True from onPause until onResume, and also cleared by back press and by the dialog's next
     * button.
     */
    public static boolean isPaused;
    public FFmpegRunner ffmpegRunner;
    public int stepCounter = 0;
    public LinearLayout bannerLayout;

    /**
     * Prefers the app-specific external files directory when external storage is mounted and that
     * directory exists, otherwise a ve folder at the external storage root. The .temp folder,
     * audio.txt and audio.mp3 all hang off this result, and doInBackground calls it several times.
     */
    public String getStoragePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = getExternalFilesDir("/");
            if (file != null && file.isDirectory()) {
                return file.getPath();
            }
        }
        return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
    }

    public ProgressBar progressBar;

    /**
     * Does not call super, so back never closes the screen while rendering runs; it only shows a
     * toast and resets the static ad and dialog flags.
     */
    @Override
    public void onBackPressed() {
        MyApplication.analytics.logEvent("Processing_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Processing_Act_onBackPressed");
        Toast.makeText(this, "Please Wait  Video Creating in Progress..", Toast.LENGTH_SHORT).show();

        AppOpenAds.isShowingAd = false;
        showDialogOnResume = false;
        isPaused = false;
        AnalyticsHelper.logEvent(this, "ProcessAct_onback");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing);

        FacebookInterstitial.loadInterstitial(this);

        // Stays true while this screen is up; onBackPressed and the dialog's next button set it
        // back to false.
        AppOpenAds.isShowingAd = true;

        getDelegateHelper().setStatusBarColor(Color.WHITE);
        bannerLayout = this.findViewById(R.id.bigbannerla);

        // Cleared here, before onResume shows and loads the banner into bannerLayout.
        AdHelper.bannerAdRequested = false;
        AdHelper.bannerAdLoaded = false;
        AdHelper.bannerAdRetried = false;

        progressBar = findViewById(R.id.Progress_create);
        // A max of 100 makes the bar a percentage scale.
        progressBar.setMax(100);
        // Created lazily with the application context and kept in a static field, so later screens
        // reuse the same runner.
        if (FFmpegRunner.instance == null) {
            FFmpegRunner.instance = new FFmpegRunner(getApplicationContext());
        }
        this.ffmpegRunner = FFmpegRunner.instance;

        // Built up front but shown only from onResume; with cancelable set to false, back and
        // outside touches leave it open and only the next button closes it.
        successDialog = new Dialog(this);
        successDialog.setContentView(R.layout.dialog_suc_video);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView next = successDialog.findViewById(R.id.next);
        successDialog.setCancelable(false);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (successDialog.isShowing()) {
                    successDialog.dismiss();
                }

                // The flags are static, so they are reset before leaving to keep them from
                // carrying into another instance.
                isPaused = false;
                showDialogOnResume = false;
                AppOpenAds.isShowingAd = false;

                Intent intent = new Intent(ProcessingActivity.this, VideoPlayerActivity.class);
                // outputVideoPath is the Downloads path that doInBackground writes just before it
                // starts the render.
                intent.putExtra("video_path", MovieMakerActivity.outputVideoPath);
                startActivity(intent);
                // Finishing removes this screen, so back from the player does not return to the
                // progress view.
                finish();

            }
        });
        percentText = findViewById(R.id.perTV);
        // Runs on the shared thread pool instead of AsyncTask's default serial executor;
        // doInBackground ignores the empty Integer array.
        new VideoProcessTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);


        MyApplication.analytics.logEvent("Processing_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Processing_Act_onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.analytics.logEvent("Processing_Act_onDestroy", new Bundle());
        YandexMetrica.reportEvent("Processing_Act_onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();

        MyApplication.analytics.logEvent("Processing_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Processing_Act_onPause");

        // Clearing showDialogOnResume here means a value set while the screen is in front is
        // dropped, and one set while it is paused shows the dialog at the next resume.
        isPaused = true;
        showDialogOnResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.analytics.logEvent("Processing_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Processing_Act_onResume");

        AdHelper.instance.showBannerAd(bannerLayout);
        AdHelper.instance.loadBannerAd(AdHelper.bannerAdUnitId, bannerLayout);

        isPaused = false;
        // The dialog is shown at most once per set flag, because the flag is cleared before
        // showing.
        if (showDialogOnResume) {
            showDialogOnResume = false;
            if (!successDialog.isShowing()) {
                successDialog.show();
            }
        }
    }

    /**
     * Inner non-static task, so it holds the activity and writes the activity's audio fields and
     * MovieMakerActivity statics from its worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class VideoProcessTask extends AsyncTask<Integer, Integer, List<?>> {

        public File imageDir;
        public String ffmpegCommand;

        public VideoProcessTask() {
            MyApplication.analytics.logEvent("VideoPrg_Act_ProcessVideo", new Bundle());
            YandexMetrica.reportEvent("VideoPrg_Act_ProcessVideo");
        }

        /**
         * Every path of doInBackground returns null and none calls publishProgress, so this hook,
         * onProgressUpdate and onPostExecute have no work.
         */
        @Override
        public void onPreExecute() {
        }

        @SuppressLint({"SimpleDateFormat"})
        @Override
        public List<?> doInBackground(Integer... params) {
            File tempDir = new File(getStoragePath(), ".temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            audioListFile = new File(tempDir, "audio.txt");
            audioMp3File = new File(getStoragePath(), "audio.mp3");
            // Both files are removed first because the list is opened in append mode below;
            // leftovers from an earlier run would add extra copies of an old track.
            audioMp3File.delete();
            audioListFile.delete();
            // Counts loop passes; after a pass with index i, the list holds i + 1 copies of the
            // track.
            int i = 0;
            while (true) {
                // Concat-demuxer syntax; every pass names the same track path.
                String line = String.format("file '%s'", MovieMakerActivity.app.music.track_data);
                File listDir = new File(getStoragePath(), ".temp");
                if (!listDir.exists()) {
                    listDir.mkdirs();
                }
                File listFile = new File(listDir, "audio.txt");
                if (!listFile.exists()) {
                    try {
                        listFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Opened in append mode and closed on each pass, so each line is flushed
                    // before the length check and before ffmpeg reads the list.
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(listFile, true));
                    bufferedWriter.append(line);
                    bufferedWriter.newLine();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The test treats track_duration as milliseconds and uses i, not the line count.
                // Example: totalSeconds 10 and track_duration 4000 fail at i = 0, 1 and 2 (10000 >
                // 8000) and pass at i = 3 (10000 <= 12000), leaving four copies, 16000 ms of
                // audio.
                long repeats = i;
                // Keep repeating the track in the concat list until it covers the video length
                if (MovieMakerActivity.totalSeconds * 1000.0f <= MovieMakerActivity.app.music.track_duration * repeats) {
                    try {
                        // Runs the bundled ffmpeg binary on the concat list; -safe 0 lets the list
                        // hold absolute paths, and -c copy joins the copies without re-encoding.
                        Process process = Runtime.getRuntime().exec(new String[]{ReportUtils.getFfmpegLibraryPath(ProcessingActivity.this), "-f", "concat", "-safe", "0", "-i", audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", audioMp3File.getAbsolutePath()});
                        // ffmpeg's stderr is read to its end and the process waited for, so
                        // audio.mp3 is whole before the video render below reads it; destroy
                        // then closes the process's other streams.
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                            while (reader.readLine() != null) {
                            }
                        }
                        process.waitFor();
                        process.destroy();
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                        e.getMessage();
                    } catch (Throwable th) {

                        // Any other throwable leaves doInBackground, so no video command is run.
                        throw th;
                    }
                    try {
                        // Registered on the runner before execute is called below; a
                        // SetupException is caught and the render continues.
                        ProcessingActivity.this.ffmpegRunner.setInitCallback(new SuccessCallback(ProcessingActivity.this));
                    } catch (SetupException e) {
                        e.getMessage();
                    }
                    File videoTempDir = new File(ProcessingActivity.this.getStoragePath(), ".temp");
                    if (!videoTempDir.exists()) {
                        videoTempDir.mkdirs();
                    }
                    new File(videoTempDir, "video.txt").delete();
                    if (!MovieMakerActivity.videoListFile.exists()) {
                        try {
                            MovieMakerActivity.videoListFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The slide images are read from this folder, keyed on the theme name, as
                    // img00001.jpg, img00002.jpg and so on, matching the img%5d.jpg pattern.
                    imageDir = ReportUtils.getTempDir(ProcessingActivity.this, MovieMakerActivity.app.theme.toString());
                    // Day-first timestamp down to seconds, so renders made in different seconds
                    // get distinct file names.
                    String timestamp = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(Calendar.getInstance().getTime());
                    // Only storageDir is created here; the value is then replaced with the
                    // Downloads path on the next lines.
                    MovieMakerActivity.outputVideoPath = MovieMakerActivity.storageDir;
                    File outputDir = new File(MovieMakerActivity.outputVideoPath);
                    if (!outputDir.exists()) {
                        outputDir.mkdirs();
                    }
                    // Final output is Downloads/<app_name>/video_<timestamp>.mp4 under the
                    // external storage root.
                    MovieMakerActivity.outputVideoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DOWNLOADS + "/" + getResources().getString(R.string.app_name) + "/video_" + timestamp + ".mp4";
                    // Width in pixels to which the overlay image is scaled; the -1 height keeps
                    // its aspect ratio.
                    int scaleWidth = MyApplication.frameWidth;
                    // Strips a " Seconds" suffix from the text form of totalSeconds and converts
                    // it to milliseconds; a value printing as 12.0 gives 12000.0.
                    MovieMakerActivity.videoLengthMs = Float.parseFloat(StringHelper.createBuilder("").append(String.valueOf(MovieMakerActivity.totalSeconds).replace(" Seconds", "")).toString()) * 1000.0f;

                    // Both arms of this test build the same command for the same flags, so the
                    // command depends only on selectedIndex and textLayerAdded; a change to one
                    // command must be made in both copies.
                    if (MovieMakerActivity.musicDurationMs < MovieMakerActivity.videoLengthMs) {

                        // With no selected index and no text flag, the video uses only the
                        // image sequence and the looped audio. Otherwise the frame image is scaled
                        // to frameWidth pixels wide and laid over the slides, and the -1 height
                        // keeps its aspect ratio.
                        if (SelectedImages.selectedIndex <= -1 && !AdFlags.textLayerAdded) {
                            // The input frame rate is 30.0 / durationSeconds, as ServiceAnim writes 30 frames
                            // per image; a durationSeconds of 2 gives 15 images per second. "-t totalSeconds"
                            // cuts the output to the video length, even though the looped audio
                            // may run longer.
                            ffmpegCommand = ColorUtils.buildCommand(StringHelper.createBuilder("-y&-r&").append(30.0 / MovieMakerActivity.app.durationSeconds).append("&-i&").append(imageDir.getAbsolutePath()).append("/img%5d.jpg&-ss&").append(0).append("&-i&").append(audioMp3File.getAbsolutePath()).append("&-map&0:0&-map&1:0&-vcodec&libx264&-acodec&aac&-r&30&-t&").append(MovieMakerActivity.totalSeconds).append("&-strict&experimental&-preset&ultrafast&"), MovieMakerActivity.outputVideoPath, "");
                        } else {
                            // Inputs are the image sequence (0), the frame2Folder file (1) and
                            // audio.mp3 (2). The input rate is written as the literal text
                            // 30.0/durationSeconds, not as the quotient that the plain branch
                            // computes in Java.
                            ffmpegCommand = ColorUtils.buildCommand(StringHelper.createBuilder("-y&-r&30.0/").append(MovieMakerActivity.app.durationSeconds).append("&-i&").append(imageDir.getAbsolutePath()).append("/img%5d.jpg&-i&").append(MovieMakerActivity.frame2Folder.getAbsolutePath()).append("&-ss&").append(0).append("&-i&").append(audioMp3File.getAbsolutePath()).append("&-filter_complex&[1]scale=").append(scaleWidth).append(":-1[b];[0:v][b]overlay&-vcodec&libx264&-acodec&aac&-r&30&-t&").append(MovieMakerActivity.totalSeconds).append("&-strict&experimental&-preset&ultrafast&"), MovieMakerActivity.outputVideoPath, "");

                        }
                        // '&' is the argument separator, so no path placed in the command may
                        // contain '&', or it would be split into separate arguments.
                        String[] args = ffmpegCommand.split("&");
                        if (args.length != 0) {


                            Arrays.toString(args);
                            Arrays.toString(args);
                            try {
                                // Returns once the command is handed to the runner; the outcome
                                // reaches CommandCallback, not this task.
                                ffmpegRunner.execute(args, new CommandCallback(ProcessingActivity.this));
                                return null;
                            } catch (FormatException e) {
                                return null;
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_LONG).show();
                            return null;
                        }
                    } else if (SelectedImages.selectedIndex <= -1 && !AdFlags.textLayerAdded) {
                        // Same plain command as the first branch: images and looped audio, first
                        // stream of each, cut to totalSeconds.
                        ffmpegCommand = ColorUtils.buildCommand(StringHelper.createBuilder("-y&-r&").append(30.0 / MovieMakerActivity.app.durationSeconds).append("&-i&").append(imageDir.getAbsolutePath()).append("/img%5d.jpg&-ss&").append(0).append("&-i&").append(audioMp3File.getAbsolutePath()).append("&-map&0:0&-map&1:0&-vcodec&libx264&-acodec&aac&-r&30&-t&").append(MovieMakerActivity.totalSeconds).append("&-strict&experimental&-preset&ultrafast&"), MovieMakerActivity.outputVideoPath, "");

                    } else {
                        // Same overlay command as the first branch, with the frame image scaled to
                        // scaleWidth and laid over the slides.
                        ffmpegCommand = ColorUtils.buildCommand(StringHelper.createBuilder("-y&-r&30.0/").append(MovieMakerActivity.app.durationSeconds).append("&-i&").append(imageDir.getAbsolutePath()).append("/img%5d.jpg&-i&").append(MovieMakerActivity.frame2Folder.getAbsolutePath()).append("&-ss&").append(0).append("&-i&").append(audioMp3File.getAbsolutePath()).append("&-filter_complex&[1]scale=").append(scaleWidth).append(":-1[b];[0:v][b]overlay&-vcodec&libx264&-acodec&aac&-r&30&-t&").append(MovieMakerActivity.totalSeconds).append("&-strict&experimental&-preset&ultrafast&"), MovieMakerActivity.outputVideoPath, "");
                    }
                    // Split and run exactly as in the other branch.
                    String[] args = ffmpegCommand.split("&");
                    if (args.length != 0) {


                        Arrays.toString(args);
                        Arrays.toString(args);
                        try {
                            ffmpegRunner.execute(args, new CommandCallback(ProcessingActivity.this));
                            return null;
                        } catch (FormatException e) {
                            return null;
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_LONG).show();
                        return null;
                    }
                }
                // Adds one more copy of the track on the next pass.
                i++;
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onPostExecute(List<?> list) {
        }
    }

}
