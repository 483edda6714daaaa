/*
 * Tests the export end to end and the watching that follows it. save() builds the editor on four
 * images, runs ServiceAnim until it reports finished, sets a 4 s tone as the music, applies the
 * test's edit, taps Save and returns a set-up controller for the ProcessingActivity that Save
 * started. The export runs the executable libffmpeg.so from the application's native library
 * directory, which setUp fills from stubs/libffmpeg.so. The output is checked with ffprobe, ffmpeg
 * and od, which run() starts as host processes, so these must be on the PATH. waitFor lets worker
 * threads post to the main looper while it waits.
 */
package com.telbelia.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.DB.VMDatabase;
import com.telbelia.photovideomaker.DB.VMVideoHistory;
import com.telbelia.photovideomaker.activity.MainActivity;
import com.telbelia.photovideomaker.activity.MovieMakerActivity;
import com.telbelia.photovideomaker.activity.ProcessingActivity;
import com.telbelia.photovideomaker.activity.VideoPlayerActivity;
import com.telbelia.photovideomaker.model.ImageData;
import com.telbelia.photovideomaker.model.MusicData;
import com.telbelia.photovideomaker.service.ServiceAnim;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Export (Save -> ProcessingActivity -> ffmpeg -> mp4, DB row, dialog) and watching it. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * A fresh directory for each test, deleted afterwards, so a script written by one test never
     * reaches another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_base_url", "http://127.0.0.1:1/").commit();
        TestMedia.realDurations();
        for (String path : TestMedia.images(app, "Camera", 4)) {
            ImageData data = new ImageData();
            data.setImagePath(path);
            MyApplication.instance.selectedImages.add(data);
        }
        // 96 px frames keep rendering and encoding small; pixel (47, 47) is then near the middle
        // of the picture.
        MyApplication.frameWidth = 96;
        // The stand-in for the bundled binary goes where the app looks for it; the runner is rebuilt
        // for this test's application (Robolectric keeps statics from earlier tests).
        app.getApplicationInfo().nativeLibraryDir = tmp.getRoot().getPath();
        // The file must keep this name and be executable, because the export runs it as a process.
        File binary = new File(tmp.getRoot(), "libffmpeg.so");
        Files.copy(new File("stubs/libffmpeg.so").toPath(), binary.toPath());
        binary.setExecutable(true);
        FFmpegRunner.instance = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 2400 times with 50 ms of real sleep, about two minutes, idling the main
        // looper each time; the final assert fails the test on a timeout.
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).start();
        // The \A delimiter makes the whole of stdout one token; the stream is read before waitFor
        // so a full pipe cannot block the child, and empty output makes next() throw.
        String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next().trim();
        p.waitFor();
        return out;
    }

    /** The colour of the 2x2 pixels at x, y at the end of the video. */
    private static int[] lastPixel(String path, int x, int y) throws Exception {
        // -sseof -0.1 seeks to 0.1 s before the end; the 2×2 crop is averaged down to one pixel
        // and printed by od as three unsigned decimal bytes, red, green and blue; the path is
        // single-quoted for sh.
        String[] px = run("sh", "-c", "ffmpeg -v error -sseof -0.1 -i '" + path + "' -vf crop=2:2:" + x + ":" + y
                + ",scale=1:1 -frames:v 1 -f rawvideo -pix_fmt rgb24 - | od -An -tu1").trim().split("\\s+");
        return new int[]{Integer.parseInt(px[0]), Integer.parseInt(px[1]), Integer.parseInt(px[2])};
    }

    private static void assertYellow(int[] px) {
        // Yellow here means red and green above 200 and blue under 80.
        assertTrue(Arrays.toString(px), px[0] > 200 && px[1] > 200 && px[2] < 80);
    }

    /** Opens the editor on the 4 images (red, green, blue, yellow), renders, picks a 4 s tone as the music
     * screens do, edits, taps Save. */
    private ActivityController<ProcessingActivity> save(Consumer<MovieMakerActivity> edit) throws Exception {
        MovieMakerActivity editor = Robolectric.buildActivity(MovieMakerActivity.class).setup().get();
        // Delivers only the first queued start; waitFor then relies on the static
        // ServiceAnim.isFinished flag.
        Robolectric.buildService(ServiceAnim.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> ServiceAnim.isFinished);
        MusicData music = new MusicData();
        music.track_data = TestMedia.tone(app, "Tone", 4).getAbsolutePath();
        // A 4 s tone is shorter than the 9 s video, so the export has to join it to fill the
        // length.
        music.track_duration = 4000;
        MyApplication.instance.music = music;
        edit.accept(editor);
        editor.findViewById(R.id.save_video).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // Returns the controller rather than the activity so a test can pause and resume
        // ProcessingActivity.
        return Robolectric.buildActivity(ProcessingActivity.class, intent).setup();
    }

    @Test
    public void saveMakesTheVideoWithMusicAndRecordsIt() throws Exception {
        // as on a slow device, the music is joined well after ffmpeg's first line
        Files.write(new File(tmp.getRoot(), "libffmpeg.so").toPath(),
                "#!/bin/sh\n[ \"$2\" = concat ] && echo ffmpeg >&2 && sleep 1\nexec ffmpeg \"$@\"\n".getBytes());
        // These static flags outlive earlier tests, so they are reset before the export.
        AdHelper.bannerAdRequested = AdHelper.bannerAdRetried = false; // as in a fresh process
        ProcessingActivity processing = save(editor -> { }).get();
        waitFor(() -> processing.successDialog.isShowing());
        assertFalse(AdHelper.bannerAdRequested); // the banner and its fallback failed: none is in flight
        String path = MovieMakerActivity.outputVideoPath;
        // The file goes to Download/<app name>/ and is named video_ followed by six groups of
        // digits joined by underscores.
        assertTrue(path, path.matches(Environment.getExternalStorageDirectory() + "/Download/"
                + app.getString(R.string.app_name) + "/video_\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        // 3 gaps x 3 s of video, and the 4 s tone joined to cover all of it
        String[] streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,duration", "-of", "csv=p=0", path).split("\\s+");
        assertEquals(2, streams.length);
        assertEquals(9.0, Double.parseDouble(streams[0].substring("video,".length())), 0.1);
        assertEquals(9.0, Double.parseDouble(streams[1].substring("audio,".length())), 0.1);
        // the video ends on the last image: every rendered frame is used
        assertYellow(lastPixel(path, 47, 47));
        assertEquals("100 %", processing.percentText.getText().toString());
        // The newest history row is this export, with its duration stored as the string "9000"
        // milliseconds.
        List<VMVideoHistory> rows = VMDatabase.getInstance(app).vmDuo().getAllVideoData();
        VMVideoHistory row = rows.get(rows.size() - 1);
        assertEquals(path, row.path);
        assertEquals(new File(path).getName(), row.title);
        assertEquals("9000", row.duration);
        // The saved file must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        CommandCallback callback = new CommandCallback(processing);
        // A progress line at time=00:00:04.50 of a 9 s video gives 4.5 / 9 = 50 %.
        callback.onProgress("frame=  135 fps=0.0 q=28.0 size=       0kB time=00:00:04.50 bitrate=N/A speed=9x");
        assertEquals(50, processing.progressBar.getProgress());
        // A line with no time= field leaves the percentage at 50 %.
        callback.onProgress("  Stream #0:0: Video: h264 (libx264), yuv420p, 96x96, 30 fps");
        assertEquals("50 %", processing.percentText.getText().toString());
        // A time of one hour is far past 9 s, yet the text stops at "100 %".
        callback.onProgress("frame=  999 fps=0.0 q=28.0 size=       0kB time=01:00:00.00 bitrate=N/A speed=9x");
        assertEquals("100 %", processing.percentText.getText().toString());
    }

    @Test
    public void aChosenFrameIsLaidOverTheVideo() throws Exception {
        ProcessingActivity processing = save(editor -> {
            editor.findViewById(R.id.frame_layout).performClick();
            // 100 ms of looper time lets the frame list lay out, so the holder at position 1
            // exists.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            RecyclerView frames = editor.findViewById(R.id.rvFrame);
            frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickableView).performClick();
        }).get();
        waitFor(() -> processing.successDialog.isShowing());
        // f1 is a pink border around a clear middle
        int[] border = lastPixel(MovieMakerActivity.outputVideoPath, 1, 47);
        // Pixel (1, 47) lies on the left edge halfway down, where the border must show through.
        assertTrue(Arrays.toString(border), border[0] > 180 && border[1] < 80 && border[2] > 60 && border[2] < 140);
        // The middle of the video still shows the last image.
        assertYellow(lastPixel(MovieMakerActivity.outputVideoPath, 47, 47));
    }

    @Test
    public void withoutTheBinaryTheExportTellsAndLeaves() throws Exception {
        // With the binary gone the export cannot start, and ProcessingActivity shows a toast and
        // finishes.
        new File(tmp.getRoot(), "libffmpeg.so").delete();
        ProcessingActivity processing = save(editor -> { }).get();
        waitFor(processing::isFinishing);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void nextPlaysTheVideoInThePlayer() throws Exception {
        ActivityController<ProcessingActivity> screen = save(editor -> { });
        // Paused right after setup, so the export completes while the screen is in the background.
        ProcessingActivity processing = screen.pause().get();
        // finished while the user is away: the dialog waits for the return
        waitFor(() -> ProcessingActivity.showDialogOnResume);
        assertFalse(processing.successDialog.isShowing());
        screen.resume();
        // The dialog held back by showDialogOnResume must appear only on resume.
        assertTrue(processing.successDialog.isShowing());
        String path = MovieMakerActivity.outputVideoPath;
        processing.successDialog.findViewById(R.id.next).performClick();
        Intent intent = shadowOf(processing).getNextStartedActivity();
        assertEquals(path, intent.getStringExtra("video_path"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(path, video.getVideoPath());
        // Opening the player starts playback at once.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // the media framework's part: the file's real length, then "prepared"
        video.setDuration((int) (Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", path)) * 1000));
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("00:09", player.endTimeText.getText().toString());
        // The bar counts milliseconds, so its max is the video's duration.
        assertEquals(player.videoView.getDuration(), player.videoSeekBar.getMax());

        // A change with fromUser true seeks the video; 4500 ms shows as "00:04" because the time
        // is truncated to whole seconds.
        shadowOf(player.videoSeekBar).getOnSeekBarChangeListener().onProgressChanged(player.videoSeekBar, 4500, true);
        assertEquals(4500, player.videoView.getCurrentPosition());
        assertEquals("00:04", player.startTimeText.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second of looper time must leave the bar at the seek point and not reset it.
        assertEquals(4500, player.videoSeekBar.getProgress());
        // A tap on the video pauses it and shows the play icon; a second tap resumes.
        player.videoView.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.playImage.getVisibility());
        player.videoView.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        player.findViewById(R.id.other_share).performClick();
        // Share starts a chooser; the send intent is inside its EXTRA_INTENT.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        // The content URI must resolve to a descriptor exactly as long as the exported file.
        assertEquals(new File(path).length(), app.getContentResolver().openAssetFileDescriptor(stream, "r").getLength());

        player.findViewById(R.id.btn_home).performClick();
        // Home goes to MainActivity and clears the image selection.
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyApplication.instance.selectedImages.isEmpty());
    }
}
