package com.telbelia.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.telbelia.photovideomaker.DB.VMDatabase;
import com.telbelia.photovideomaker.DB.VMVideoHistory;
import com.telbelia.photovideomaker.activity.CreationActivity;
import com.telbelia.photovideomaker.activity.MainActivity;
import com.telbelia.photovideomaker.activity.MyCreaVideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** My creations: exported mp4 files in the creations DB, listed, played, shared and deleted from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    private Application app;
    private final ArrayList<File> videos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_base_url", "http://127.0.0.1:1/").commit();
        MediaStoreProvider.install();
        // The DB is kept in a static across tests; each test has its own storage.
        ReflectionHelpers.setStaticField(VMDatabase.class, "sInstance", null);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/" + app.getString(R.string.app_name));
        dir.mkdirs();
        // Exported in this order: video1 (1 s), a creation whose file was removed since, video2 (2 s).
        for (String name : new String[]{"video1", "gone", "video2"}) {
            File f = new File(dir, name + ".mp4");
            int seconds = name.equals("video2") ? 2 : 1;
            if (!name.equals("gone")) {
                Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=" + seconds,
                        "-f", "lavfi", "-i", "sine=d=" + seconds, "-shortest", f.getPath()).inheritIO().start();
                assertEquals(0, p.waitFor());
                videos.add(f);
            }
            VMDatabase.getInstance(app).vmDuo().insertvideodata(new VMVideoHistory(f.getPath(), f.getName(), String.valueOf(seconds * 1000), "16/12/2026"));
        }
        // Robolectric's native runtime fills its JNI class cache on first use without a lock (two Glide threads at once abort
        // the JVM): a first use here, on the main thread.
        try (FileInputStream in = new FileInputStream(videos.get(0))) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Main "My album" with storage granted, as a user opens it. */
    private CreationActivity openCreations() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layalbum).performClick();
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> creations.progressBar.getVisibility() == View.GONE && creations.recyclerView.getChildCount() > 0);
        return creations;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void menu(RecyclerView list, int position, int item) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void delete(RecyclerView list, int position) {
        menu(list, position, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The file's MediaStore row, as the media scanner enters it. */
    private void scan(File f) {
        ContentValues row = new ContentValues();
        row.put("_data", f.getPath());
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** A "Share Using" chooser of a video/* send whose stream is the file itself. */
    private void assertSharesFile(Intent chooser, File file) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(file.length(), app.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    @Test
    public void listsCreationsAndPlaysThemInTurn() throws Exception {
        AdHelper.nativeBannerAdRequested = false; // as in a fresh process
        CreationActivity creations = openCreations();
        assertFalse(AdHelper.nativeBannerAdRequested); // both native ad loads failed: none is in flight
        RecyclerView list = creations.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("video2.mp4", text(list, 0, R.id.tvVideoTitle));
        assertEquals("00:02", text(list, 0, R.id.duration));
        assertEquals(new DecimalFormat("#,##0.#").format(videos.get(1).length() / 1024.0) + " KB", text(list, 0, R.id.tvVideosize));
        assertEquals("video1.mp4", text(list, 1, R.id.tvVideoTitle));
        assertEquals("00:01", text(list, 1, R.id.duration));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(0, play.getIntExtra("position", -1));
        ActivityController<MyCreaVideoPlayerActivity> screen = Robolectric.buildActivity(MyCreaVideoPlayerActivity.class, play).setup();
        MyCreaVideoPlayerActivity player = screen.get();
        assertEquals("video2.mp4", player.toolbar.getTitle().toString());
        waitFor(() -> player.player.isPlaying());
        assertEquals(2000, player.player.getDuration(), 100);
        player.findViewById(R.id.exo_play1).performClick();
        assertFalse(player.player.getPlayWhenReady());
        player.findViewById(R.id.exo_play1).performClick();
        assertTrue(player.player.getPlayWhenReady());

        player.findViewById(R.id.exo_prev1).performClick();
        assertEquals("No Pervious Video", ShadowToast.getTextOfLatestToast());
        SimpleExoPlayer first = player.player;
        player.findViewById(R.id.exo_next1).performClick();
        assertEquals("video1.mp4", player.toolbar.getTitle().toString());
        waitFor(() -> player.player.isPlaying());
        assertFalse(first.isPlaying());
        // the player of the video before is released: its playback thread ends
        waitFor(() -> !first.getPlaybackLooper().getThread().isAlive());
        assertEquals(1000, player.player.getDuration(), 100);
        player.findViewById(R.id.exo_next1).performClick();
        assertEquals("No Next Video", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.share_video).performClick();
        assertSharesFile(shadowOf(player).getNextStartedActivity(), videos.get(0));

        // Played to its end, the last video closes the player.
        player.findViewById(R.id.exo_play1).performClick();
        waitFor(player::isFinishing);
        // closed, it lets go of its player and of the audio focus
        SimpleExoPlayer last = player.player;
        screen.pause().stop().destroy();
        waitFor(() -> !last.getPlaybackLooper().getThread().isAlive());
        assertEquals(player, shadowOf(player.audioManager).getLastAbandonedAudioFocusListener());
    }

    /** From API 30 the system confirms a delete and the list is loaded again from the DB. */
    @Test
    public void aConfirmedDeleteReloadsTheList() throws Exception {
        // A creation stored without its length: read from the file with a player, or 00:00 when it can't be read.
        File broken = new File(videos.get(0).getParentFile(), "broken.mp4");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        VMDatabase.getInstance(app).vmDuo().insertvideodata(new VMVideoHistory(broken.getPath(), broken.getName(), null, "16/12/2026"));
        VMDatabase.getInstance(app).vmDuo().insertvideodata(new VMVideoHistory(videos.get(0).getPath(), "again.mp4", null, "16/12/2026"));
        TestMedia.realDurations();
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("unreadable"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        CreationActivity creations = openCreations();
        RecyclerView list = creations.recyclerView;
        assertEquals("00:01", text(list, 0, R.id.duration));
        assertEquals("00:00", text(list, 1, R.id.duration));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // again, broken, video2, video1: video2 is deleted, the user confirms, and taps a row's menu while the list reloads
        menu(list, 2, R.id.delete);
        creations.onActivityResult(3001, Activity.RESULT_OK, null);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.more).performClick();
        waitFor(() -> creations.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("Delete Sucessfully..", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("video1.mp4", text(creations.recyclerView, 2, R.id.tvVideoTitle));
    }

    /** Row menu as coded for the app's target SDK 29 (below 30: the app's own delete dialog and MediaStore delete). */
    @Test
    public void rowMenuSharesAndDeletes() throws Exception {
        CreationActivity creations = openCreations();
        RecyclerView list = creations.recyclerView;
        menu(list, 0, R.id.share);
        assertSharesFile(shadowOf(creations).getNextStartedActivity(), videos.get(1));

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            delete(list, 0);
            assertEquals("File not found in database", ShadowToast.getTextOfLatestToast());
            assertEquals(2, list.getAdapter().getItemCount());

            scan(videos.get(1));
            delete(list, 0);
            assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("video1.mp4", text(list, 0, R.id.tvVideoTitle));
            assertFalse(app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                    new String[]{videos.get(1).getPath()}, null).moveToFirst());

            scan(videos.get(0));
            delete(list, 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The emptied list is loaded again from the DB, where only the row of the missing file is left.
        waitFor(() -> creations.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, creations.recyclerView.getAdapter().getItemCount());
        List<VMVideoHistory> rows = VMDatabase.getInstance(app).vmDuo().getAllVideoData();
        assertEquals(1, rows.size());
        assertEquals("gone.mp4", rows.get(0).getTitle());
    }
}
