/*
 * Drives the movie editor under Robolectric, from the frames ServiceAnim renders to the effect of
 * each editing tab. setUp grants storage access, creates five test images, puts the first four in
 * both selection lists and opens MovieMakerActivity. open() polls the main looper until the editor
 * has a music player. render() hands the editor's queued ServiceAnim starts to one service
 * instance and joins its worker, so the frame files exist before any assertion. Much of the state
 * the tests check is static (MyApplication.instance, SelectedImages, MovieMakerActivity fields,
 * AdFlags), so a test resets any static it depends on.
 */
package com.telbelia.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.activity.DefaultMusicActivity;
import com.telbelia.photovideomaker.activity.ImageSelectionActivity;
import com.telbelia.photovideomaker.activity.MovieMakerActivity;
import com.telbelia.photovideomaker.activity.StorageMusicActivity;
import com.telbelia.photovideomaker.model.ImageData;
import com.telbelia.photovideomaker.model.MusicData;
import com.telbelia.photovideomaker.service.ServiceAnim;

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
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The editor: ServiceAnim's frames, the preview playing them, and each tab's effect. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Application app;
    private ArrayList<String> paths;
    private MovieMakerActivity editor;
    /**
     * Screen width, used both as the frame width and as the frame height, so rendered frames are
     * square; pixel checks sample at width / 2.
     */
    private int width;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Stores config_base_url in the default preferences before the editor is built, so the app
        // reads this value rather than any other.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_base_url", "http://127.0.0.1:1/").commit();
        TestMedia.realDurations();
        // Five images are created but only four are selected; the fifth is added later by
        // addedImagesAreRenderedAgain.
        paths = TestMedia.images(app, "Camera", 5);
        // The chained assignment sets MyApplication.frameWidth and frameHeight to the same value,
        // so both frame sides equal the display width.
        width = MyApplication.frameWidth = MyApplication.frameHeight = app.getResources().getDisplayMetrics().widthPixels;
        // This static list keeps entries from earlier tests, so it is cleared before refilling.
        ImageSelectionActivity.selectedImages.clear();
        // Four images give three gaps; at 30 frames per gap that is the 90 frames and the 9 s
        // preview the tests expect.
        for (String path : paths.subList(0, 4)) {
            ImageData data = new ImageData();
            data.setImagePath(path);
            MyApplication.instance.selectedImages.add(data);
            ImageSelectionActivity.selectedImages.add(data);
        }
        editor = open();
    }

    /** Opens the editor and waits for the music player its AudioPrepareThread hands back. */
    private MovieMakerActivity open() throws InterruptedException {
        MovieMakerActivity activity = Robolectric.buildActivity(MovieMakerActivity.class).setup().get();
        // Waits at most 500 × 10 ms of real time and returns even if musicPlayer is still null;
        // callers assert on the player themselves.
        for (int i = 0; activity.musicPlayer == null && i < 500; i++) {
            Thread.sleep(10);
            // The player is delivered by a post to the main thread, so the looper has to run for
            // musicPlayer to be set.
            idle();
        }
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the ServiceAnim starts the editor asked for, as the system would, until the frames are written. */
    private void render() throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        // The first queued start must carry the Shine theme, which also names the temp folder the
        // frames go to.
        assertEquals("Shine", intent.getStringExtra("selected_theme"));
        // The first start uses startId 1; any further starts the editor queued go to the same
        // instance with startId 2 rather than to a new service.
        ServiceAnim service = Robolectric.buildService(ServiceAnim.class, intent).create().startCommand(0, 1).get();
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 2);
        }
        // Joins the render thread so every frame is on disk, then idles so its main-thread
        // callbacks (framePaths, secondary progress) have run.
        service.worker.join();
        idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private View item(int recycler, int position) {
        RecyclerView list = editor.findViewById(recycler);
        // The RecyclerView gets no layout pass in this test, so it is measured and laid out at a
        // fixed 2000 × 200 px; without this, findViewHolderForAdapterPosition returns null and
        // itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private DataSource source(String path) {
        // The expected source is the FileProvider content URI for the file, so the assertions that
        // use it require the editor to open its music through that same authority.
        return DataSource.toDataSource(app, FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(path)));
    }

    private String text(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void previewPlaysTheRenderedFrames() throws Exception {
        SeekBar bar = editor.findViewById(R.id.sbPlayTime);
        // The bar counts tenths of a second: a max of 90 matches the "00:09" end time for three
        // gaps of 3 s.
        assertEquals(90, bar.getMax());
        assertEquals("00:09", text(R.id.tvEndTime));
        editor.onStartTrackingTouch(bar);
        bar.setProgress(50);
        editor.onStopTrackingTouch(bar);
        // No frames are rendered yet, so a seek to 50 falls back to 0.
        assertEquals("a seek stops at the rendered frames", 0, bar.getProgress());

        render();
        assertTrue(ServiceAnim.isFinished && ServiceAnim.isServiceRunning);
        File dir = ReportUtils.getTempDir(app, "Shine");
        ArrayList<String> frames = MyApplication.instance.framePaths;
        assertEquals(3 * 30, frames.size());
        for (int i = 0; i < frames.size(); i++) {
            // Frame names are one-based and zero-padded to five digits: index 0 is img00001.jpg,
            // index 89 is img00090.jpg.
            assertEquals(new File(dir, String.format(Locale.US, "img%05d.jpg", i + 1)).getPath(), frames.get(i));
        }
        assertEquals(90, dir.list().length);
        // Indices 30 and 59 are the first and last frames of the second gap, so they show its
        // start and end colours.
        Bitmap first = BitmapFactory.decodeFile(frames.get(30));
        Bitmap last = BitmapFactory.decodeFile(frames.get(59));
        assertEquals(width, first.getWidth());
        assertEquals(width, first.getHeight());
        int start = first.getPixel(width / 2, width / 2), end = last.getPixel(width / 2, width / 2);
        assertTrue("gap 2 starts from green", Color.green(start) > 150 && Color.blue(start) < 100);
        assertTrue("gap 2 ends on blue", Color.blue(end) > 200 && Color.green(end) < 60 && Color.red(end) < 60);

        assertEquals(source(MyApplication.instance.music.track_data), shadowOf(editor.musicPlayer).getDataSource());
        assertTrue(editor.musicPlayer.isPlaying());
        // 1.2 s of looper time must move the bar past 5 tenths; tvTime shows whole seconds, so a
        // tick of 12 reads "00:01".
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        int tick = bar.getProgress();
        assertTrue(tick > 5);
        // Secondary progress at the maximum marks all 90 frames as rendered.
        assertEquals(90, bar.getSecondaryProgress());
        assertEquals(String.format(Locale.US, "00:%02d", tick / 10), text(R.id.tvTime));

        click(R.id.video_click_layout);
        assertFalse(editor.musicPlayer.isPlaying());
        // The reading is taken after 200 ms so that a tick already in flight has landed; the next
        // 2 s must not move the bar.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        tick = bar.getProgress();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("paused", tick, bar.getProgress());
        click(R.id.video_click_layout);
        assertTrue(editor.musicPlayer.isPlaying());
        // Allows up to 200 × 50 ms = 10 s of looper time for the bar to reach 90.
        for (int i = 0; i < 200 && bar.getProgress() < 90; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("00:09", text(R.id.tvTime));
        // Another 200 ms after the last frame lets the editor rewind the bar to 0 and pause.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue("the end rewinds and pauses", editor.playback.paused);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void durationTabsSetSecondsPerImage() {
        click(R.id.duration_layout);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.laySeconds).getVisibility());
        // The tabs set 1 to 5 seconds per image in this order; with three gaps the total is three
        // times that, e.g. the fourth tab gives 4 s per image and 12 s in all.
        int[] tabs = {R.id.y4, R.id.y2, R.id.x0, R.id.x2, R.id.x4};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            // Checked with the floating-point assertEquals and a tolerance of 0, so the value must
            // be exact.
            assertEquals(i + 1, MyApplication.instance.durationSeconds, 0);
            assertEquals(3 * (i + 1), MovieMakerActivity.totalSeconds);
        }
        // Changing the duration leaves the preview paused.
        assertTrue(editor.playback.paused);
    }

    @Test
    public void frameTabLaysAnOverlayForTheExport() throws Exception {
        click(R.id.frame_layout);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cvframeview).getVisibility());
        ImageView overlay = editor.findViewById(R.id.img_Frame);
        // Frame position 3 becomes the selected index, fills the overlay and writes a bitmap at
        // frameFolder with the frame width.
        item(R.id.rvFrame, 3).findViewById(R.id.clickableView).performClick();
        assertEquals(3, SelectedImages.selectedIndex);
        assertNotNull(overlay.getDrawable());
        Bitmap saved = BitmapFactory.decodeFile(MovieMakerActivity.frameFolder.getPath());
        assertEquals(width, saved.getWidth());
        // The check mark is shown only after the list rebinds on the main looper, hence the idle
        // and the fresh layout below.
        idle();
        assertEquals(View.VISIBLE, item(R.id.rvFrame, 3).findViewById(R.id.cbSelect).getVisibility());

        // Position 0 clears the choice: the index goes back to -1 and the overlay has no drawable.
        item(R.id.rvFrame, 0).findViewById(R.id.clickableView).performClick();
        assertEquals(-1, SelectedImages.selectedIndex);
        assertNull(overlay.getDrawable());

        item(R.id.rvFrame, 3).findViewById(R.id.clickableView).performClick();
        editor.finish();
        editor = open();
        assertEquals("a new project starts without a frame", -1, SelectedImages.selectedIndex);
        // After reopening, a click on position 3 must select it and not be treated as a second
        // click on an already chosen item.
        item(R.id.rvFrame, 3).findViewById(R.id.clickableView).performClick();
        assertEquals("the last project's frame can be chosen again", 3, SelectedImages.selectedIndex);
    }

    @Test
    public void textTabPlacesStyledTextOnTheLayer() {
        // The flag is static, so it is reset before checking that cancel leaves it unset.
        AdFlags.textLayerAdded = false;
        click(R.id.ibEditMode);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rel_addtext).getVisibility());
        EditText input = editor.findViewById(R.id.ed_add_text);
        input.setText("Dropped");
        // Cancel throws away the typed text: no view is added to mainLayout and the flag stays
        // false.
        click(R.id.iv_cancel_text);
        assertEquals(0, editor.mainLayout.getChildCount());
        assertFalse(AdFlags.textLayerAdded);

        click(R.id.ibEditMode);
        input.setText("Summer 2026");
        // Colour position 2 gives red and font position 0 gives a typeface other than the default.
        item(R.id.recyclerView_color, 2).performClick();
        item(R.id.recyclerView_font, 0).performClick();
        click(R.id.iv_done_text);
        // Done adds the text as the first child of mainLayout, the same view the editor keeps in
        // textSticker, and hides the text panel.
        TextView sticker = (TextView) editor.mainLayout.getChildAt(0);
        assertSame(editor.textSticker, sticker);
        assertEquals("Summer 2026", sticker.getText().toString());
        assertEquals(Color.RED, sticker.getCurrentTextColor());
        assertNotSame(android.graphics.Typeface.DEFAULT, sticker.getTypeface());
        assertTrue(AdFlags.textLayerAdded);
        assertEquals(View.GONE, editor.findViewById(R.id.rel_addtext).getVisibility());
    }

    @Test
    public void musicTabPlaysThePickedTrack() throws Exception {
        click(R.id.music_layout);
        click(R.id.default_music);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(DefaultMusicActivity.class.getName(), started.intent.getComponent().getClassName());
        // Both music sources use request code 101, so one result handler serves both screens.
        assertEquals(101, started.requestCode);
        click(R.id.offline_music);
        started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StorageMusicActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);

        File tone = TestMedia.tone(app, "Tone", 4);
        MusicData music = new MusicData();
        music.track_data = tone.getPath();
        // The chosen track is placed in MyApplication before the result is delivered, because the
        // editor reads the track from there and not from the result intent.
        MyApplication.instance.music = music;
        MediaPlayer before = editor.musicPlayer;
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(source(tone.getPath()), shadowOf(editor.musicPlayer).getDataSource());
        assertTrue(editor.musicPlayer.isPlaying());
        // The previous player must have reached END, meaning it was released when the new track
        // replaced it.
        assertEquals("the old player is released", ShadowMediaPlayer.State.END, shadowOf(before).getState());
    }

    /** The editor opens, with music, when the player cannot open its bundled default song. */
    @Test
    public void editorOpensWhenItsDefaultSongCannotBePlayed() throws Exception {
        File song = new File(editor.getStorageDir(), "defaultsong/default_1.mp3");
        // Registers an IOException for the data source of the bundled default song, so opening
        // that file fails in the reopened editor.
        ShadowMediaPlayer.addException(DataSource.toDataSource(song.getAbsolutePath()), new IOException("unreadable"));
        editor.finish();
        editor = open();
        // Even with that failure the editor still ends up with a music player.
        assertNotNull(editor.musicPlayer);
    }

    @Test
    public void addedImagesAreRenderedAgain() throws Exception {
        render();
        click(R.id.ibAddImages);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The add-images request uses code 102 and tells the picker it came from the preview.
        assertEquals(102, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("extra_from_preview", false));
        ImageSelectionActivity picker = Robolectric.buildActivity(ImageSelectionActivity.class, started.intent).setup().get();
        ImageData added = new ImageData();
        added.setImagePath(paths.get(4));
        // The picker reads the static selection list, so the fifth image is added there before
        // Next is pressed.
        ImageSelectionActivity.selectedImages.add(added);
        picker.findViewById(R.id.btnNext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        // Five images give four gaps of 3 s: a max of 120 tenths and an end time of "00:12".
        assertEquals(120, ((SeekBar) editor.findViewById(R.id.sbPlayTime)).getMax());
        assertEquals("00:12", text(R.id.tvEndTime));

        // The second render must write all 120 frames again, up to img00120.jpg.
        render();
        assertEquals(4 * 30, MyApplication.instance.framePaths.size());
        assertTrue(MyApplication.instance.framePaths.get(119).endsWith("img00120.jpg"));
    }

    @Test
    public void backAsksBeforeDiscardingTheProject() throws Exception {
        render();
        click(R.id.back_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "No" closes the dialog and keeps the editor open.
        dialog.findViewById(R.id.img_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        // "Yes" finishes the editor and empties both the image selection and the frame list for
        // the next project.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_yes).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(MyApplication.instance.selectedImages.isEmpty());
        assertTrue(MyApplication.instance.framePaths.isEmpty());
    }
}
