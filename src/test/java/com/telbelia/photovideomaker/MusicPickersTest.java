/*
 * Robolectric tests for the music pickers that MovieMakerActivity opens from its music tab: the
 * bundled default tracks and the device's audio. setUp grants storage and audio permissions, fills
 * the app's selected images with four generated camera images, runs AsyncTask work inline and
 * opens the editor. Each test taps a tile, opens the picker with the intent the editor started for
 * request 101, then checks the listed rows, the preview dialog with its static player, and the
 * row, path and duration that "use" returns. Expected durations come from the real files through
 * an external ffprobe process, so ffprobe must be on the PATH.
 */
package com.telbelia.photovideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.activity.DefaultMusicActivity;
import com.telbelia.photovideomaker.activity.MovieMakerActivity;
import com.telbelia.photovideomaker.activity.StorageMusicActivity;
import com.telbelia.photovideomaker.model.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** The editor's music tab opens the default and the device music pickers; a tapped track previews; "use" returns it. */
@RunWith(RobolectricTestRunner.class)
public class MusicPickersTest {
    private Application app;
    private MovieMakerActivity editor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // READ_MEDIA_AUDIO is granted as well, so the device picker can read audio whichever
        // permission set it checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_base_url", "http://127.0.0.1:1/").commit();
        TestMedia.realDurations();
        for (String path : TestMedia.images(app, "Camera", 4)) {
            ImageData data = new ImageData();
            data.setImagePath(path);
            // The editor is built from the application's shared selection, so the images must be
            // added before it opens.
            MyApplication.instance.selectedImages.add(data);
        }
        // Runnable::run makes AsyncTask background work run on the calling thread, so lists are
        // loaded by the time setup and idle return.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor = Robolectric.buildActivity(MovieMakerActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ffprobe prints the duration in seconds, which is truncated to whole milliseconds: 8.0457
     * becomes 8045.
     */
    private static int millis(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getPath()).start();
        return (int) (Double.parseDouble(new Scanner(p.getInputStream()).next()) * 1000);
    }

    /** Opens the editor's music tab, taps a tile, checks the picker is started for request 101, and opens it. */
    private <T extends Activity> T openFromEditor(int tile, Class<T> screen) {
        editor.findViewById(R.id.music_layout).performClick();
        editor.findViewById(tile).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        return picker;
    }

    /**
     * Robolectric gives the list no size on its own; measuring at exactly 1080 by 1920 and laying
     * out creates the row views. The child index equals the adapter position only while the list
     * is unscrolled.
     */
    private static TextView rowText(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row).findViewById(id);
    }

    private static void useAndCheck(Activity picker, File chosen, long durationMs) {
        // The latest dialog is the preview; "use" must finish the picker with RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.use_music).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Uri row = shadowOf(picker).getResultIntent().getData();
        // The returned URI's last segment is the row's _id, whose _data must be the chosen file's
        // absolute path.
        try (Cursor c = picker.getContentResolver().query(row, new String[]{"_data"}, "_id = ?", new String[]{row.getLastPathSegment()}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(chosen.getAbsolutePath(), c.getString(0));
        }
        assertEquals(chosen.getAbsolutePath(), MyApplication.instance.music.track_data);
        assertEquals(durationMs, MyApplication.instance.music.track_duration);
        // After use, the static preview player must be released to null and the wake lock freed.
        assertNull(MusicPreviewDialog.mediaPlayer);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void defaultMusicListsBundledTracksPreviewsAndUsesOne() throws Exception {
        DefaultMusicActivity picker = openFromEditor(R.id.default_music, DefaultMusicActivity.class);
        File[] tracks = new File[4];
        for (int i = 0; i < 4; i++) {
            tracks[i] = new File(picker.getAppStoragePath(), "defaultsong/default_" + (i + 1) + ".mp3");
            // Registers each bundled resource URI with its real length so the shadow player
            // reports a duration when it is set up.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                    + picker.defaultMusicRes[i]), new ShadowMediaPlayer.MediaInfo(millis(tracks[i]), 0));
        }
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("default_" + (i + 1) + ".mp3", rowText(list, i, R.id.title).getText().toString());
            // All four bundled files list as 0:08, taken from their measured lengths.
            assertEquals("0:08", rowText(list, i, R.id.music_duration).getText().toString());
        }

        list.getChildAt(2).performClick();
        idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.text_title);
        assertEquals("default_3.mp3", title.getText().toString());
        File temp = new File(picker.getAppStoragePath(), ".temp_audio/temp.mp3");
        // Previewing copies the chosen track into .temp_audio/temp.mp3 byte for byte and plays
        // that copy.
        assertArrayEquals(Files.readAllBytes(tracks[2].toPath()), Files.readAllBytes(temp.toPath()));
        assertTrue(MusicPreviewDialog.mediaPlayer.isPlaying());

        // After 2500 ms the dialog shows 0:02 of 0:08, with the seek bar at 25.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.start_time);
        TextView end = ShadowDialog.getLatestDialog().findViewById(R.id.end_time);
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar);
        assertEquals("0:02", start.getText().toString());
        assertEquals("0:08", end.getText().toString());
        assertEquals(25, seekBar.getProgress());

        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewPlayPause).performClick();
        assertFalse(MusicPreviewDialog.mediaPlayer.isPlaying());
        seekBar.setProgress(50);
        // Only onStopTrackingTouch seeks; releasing the bar at 50 moves the paused player to 4000
        // ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertEquals(4000, MusicPreviewDialog.mediaPlayer.getCurrentPosition());
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewPlayPause).performClick();
        assertTrue(MusicPreviewDialog.mediaPlayer.isPlaying());

        // The returned path is the temp copy, not the bundled file, with the bundled file's
        // duration.
        useAndCheck(picker, temp, millis(tracks[2]));
    }

    /** A song the player cannot open is listed as 0:00, a preview that cannot play closes, and a song folder that cannot be filled lists nothing. */
    @Test
    public void defaultMusicCopesWithSongsThatCannotBePlayedOrCopied() throws Exception {
        File songs = new File(editor.getStorageDir(), "defaultsong");
        // Only default_1 fails to open, so it lists as 0:00 while default_2 keeps 0:08.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(songs, "default_1.mp3").getAbsolutePath()), new IOException("unreadable"));
        DefaultMusicActivity picker = openFromEditor(R.id.default_music, DefaultMusicActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("0:00", rowText(list, 0, R.id.music_duration).getText().toString());
        assertEquals("0:08", rowText(list, 1, R.id.music_duration).getText().toString());

        // A failing temp copy makes the preview dialog close and release both the player and the
        // wake lock.
        ShadowMediaPlayer.addException(DataSource.toDataSource(picker.tempAudioDir + "/temp.mp3"), new IOException("unreadable"));
        list.getChildAt(1).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(MusicPreviewDialog.mediaPlayer);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        picker.finish();
        for (File song : songs.listFiles()) {
            song.delete();
        }
        // Replacing the song folder with a plain file of the same name leaves nothing to list, and
        // the picker shows zero rows.
        assertTrue(songs.delete() && songs.createNewFile());
        picker = openFromEditor(R.id.default_music, DefaultMusicActivity.class);
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void deviceMusicListsMp3TracksPreviewsAndUsesOne() throws Exception {
        File alpha = TestMedia.tone(app, "Alpha", 3);
        ContentValues notMp3 = new ContentValues();
        // Two rows inserted straight into the media table: an .ogg file and a zero-duration .mp3,
        // both of which the list leaves out.
        notMp3.put("_data", "/sdcard/Music/ring.ogg");
        notMp3.put("title", "ring");
        notMp3.put("duration", 2000);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, notMp3);
        notMp3.put("_data", "/sdcard/Music/empty.mp3");
        notMp3.put("duration", 0);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, notMp3);

        AdHelper.nativeBannerAdRequested = false; // as in a fresh process
        StorageMusicActivity picker = openFromEditor(R.id.offline_music, StorageMusicActivity.class);
        assertFalse(AdHelper.nativeBannerAdRequested); // both native ad loads failed: none is in flight
        RecyclerView list = picker.findViewById(R.id.Recyclerview_data);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Alpha", rowText(list, 0, R.id.title).getText().toString());
        assertEquals("0:03", rowText(list, 0, R.id.music_duration).getText().toString());

        list.getChildAt(0).performClick();
        idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.text_title);
        // The dialog title carries the file name with its extension, while the row shows the bare
        // title.
        assertEquals("Alpha.mp3", title.getText().toString());
        assertTrue(MusicPlayerDialog.mediaPlayer.isPlaying());
        // At 1500 ms the position shown rounds down to 0:01.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("0:01", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.start_time)).getText().toString());
        useAndCheck(picker, alpha, 3000);
    }

    /** The search narrows the rows by title (any case); a tap opens the track of the row shown, not of the full list. */
    @Test
    public void deviceMusicSearchFiltersByTitleAndTapOpensTheMatch() throws Exception {
        File night = TestMedia.tone(app, "Night Drive", 4);
        TestMedia.tone(app, "Morning Walk", 2);
        ContentValues older = new ContentValues();
        // Gives Night Drive a different date_modified from Morning Walk, so the two tracks differ
        // in date order.
        older.put("date_modified", 1);
        app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, older, "title = 'Night Drive'", null);
        StorageMusicActivity picker = openFromEditor(R.id.offline_music, StorageMusicActivity.class);
        RecyclerView list = picker.findViewById(R.id.Recyclerview_data);
        assertEquals(2, list.getAdapter().getItemCount());

        picker.searchMenuItem.expandActionView();
        // setQuery with submit false still fires the text-change filter; "DRIVE" matching "Night
        // Drive" shows the match ignores case.
        picker.searchView.setQuery("DRIVE", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // An empty query restores the full list.
        picker.searchView.setQuery("", false);
        assertEquals(2, list.getAdapter().getItemCount());
        picker.searchView.setQuery("night", false);
        // Idling lets the filtered rows bind before row 0 is read and tapped.
        idle();
        assertEquals("Night Drive", rowText(list, 0, R.id.title).getText().toString());
        list.getChildAt(0).performClick();
        idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.text_title);
        assertEquals("Night Drive.mp3", title.getText().toString());
        useAndCheck(picker, night, 4000);
    }
}
