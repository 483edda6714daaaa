/*
 * Drives the photo picker end to end under Robolectric: setUp seeds MediaStore with a one-image
 * Old folder, sixteen Camera images and one Camera row whose file does not exist, then starts
 * MainActivity. openCamera grants storage, follows Start into ImageSelectionActivity and opens the
 * newest folder; item, text and tap scroll, idle the main looper and then read or click recycler
 * rows. The two tests check the pick limit, unpicking, removal and renumbering, the move to
 * SwipeImagesActivity, drag reordering there and the hand-off to MovieMakerActivity. Picks are
 * read from static lists, which outlive any one activity.
 */
package com.telbelia.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.activity.ImageSelectionActivity;
import com.telbelia.photovideomaker.activity.MainActivity;
import com.telbelia.photovideomaker.activity.MovieMakerActivity;
import com.telbelia.photovideomaker.activity.SwipeImagesActivity;
import com.telbelia.photovideomaker.model.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking images and arranging them, from MainActivity's Start on real images in MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PickImagesTest {
    /**
     * Granted together in openCamera; until then Start requests permission instead of opening the
     * picker, as pickImages checks first.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;
    private ArrayList<String> camera;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 1 on loopback normally has no listener, so a connection to this base URL is refused
        // rather than reaching a server.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_base_url", "http://127.0.0.1:1/").commit();
        TestMedia.images(app, "Old", 1);
        camera = TestMedia.images(app, "Camera", 16);
        ContentValues older = new ContentValues();
        older.put("date_modified", 1);
        // TestMedia dates each folder's first image 1000, so Old would tie with Camera's newest;
        // moving Old to 1 puts it below every Camera image (985 to 1000), so Camera is listed
        // first.
        app.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, older, "bucket_display_name='Old'", null);
        // A Camera row dated 2000, newer than every real image, whose file is never written; the
        // tests expect it left out, since Camera still counts 16 and lists exactly the sixteen
        // real paths.
        ContentValues gone = new ContentValues();
        gone.put("_data", camera.get(0) + ".missing.jpg");
        gone.put("bucket_display_name", "Camera");
        // Same bucket id scheme as TestMedia.images, so this row falls in the Camera bucket.
        gone.put("bucket_id", String.valueOf("Camera".hashCode()));
        gone.put("date_modified", 2000);
        gone.put("_size", 100);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs everything queued on the main looper, including the ad stubs' posted no-fill callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only laid-out positions have a view holder, so it scrolls and idles first; otherwise
     * findViewHolderForAdapterPosition returns null and reading itemView throws.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the images at these positions of the open folder. */
    private static void tap(ImageSelectionActivity screen, int... positions) {
        // Taps in the order given, which is the pick order the badges number; tapping an already
        // picked image unpicks it.
        for (int position : positions) {
            item(screen.folderImagesRecycler, position).findViewById(R.id.clickableView).performClick();
        }
    }

    private static List<String> pathsOf(List<ImageData> images) {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageData data : images) {
            paths.add(data.imagePath);
        }
        return paths;
    }

    private static List<String> picks() {
        return pathsOf(ImageSelectionActivity.selectedImages);
    }

    /** Main's Start (storage granted) opens the selection screen, which opens the newest folder. */
    private ImageSelectionActivity openCamera() {
        // Granting first makes Start open the selection screen instead of requesting permission.
        shadowOf(app).grantPermissions(STORAGE);
        main.findViewById(R.id.laystart).performClick();
        // Robolectric records the started intent rather than launching it, so the screen is built
        // from that intent here.
        ImageSelectionActivity screen = Robolectric.buildActivity(ImageSelectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // Folder row 0 is Camera, the newest folder after setUp's date changes.
        item(screen.folderRecycler, 0).performClick();
        idle();
        return screen;
    }

    @Test
    public void pickImages() {
        // A static field keeps its value across tests in one JVM, so it is cleared before this
        // flow.
        MyApplication.imagesByBucket = null;
        main.findViewById(R.id.laystart).performClick();
        // Storage is not granted yet, so Start requests it; Robolectric records requestPermissions
        // as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        AdHelper.imageSelectionBannerAdRequested = false; // as in a fresh process
        ImageSelectionActivity screen = openCamera();
        assertFalse(AdHelper.imageSelectionBannerAdRequested); // the banner and its fallback failed: none is in flight
        View folder = item(screen.folderRecycler, 0);
        assertEquals("Camera", text(folder, R.id.folder_name));
        // The missing-file row from setUp is not counted: 16, not 17.
        assertEquals("16", text(folder, R.id.folder_count));
        assertEquals("Old", text(item(screen.folderRecycler, 1), R.id.folder_name));
        assertEquals("Camera", screen.folderNameText.getText().toString());
        assertEquals(camera, pathsOf(screen.appInstance.getImagesForBucket(screen.appInstance.bucketId)));

        // Sixteen taps against a limit of fifteen: position 15 is refused with a toast and stays
        // unmarked.
        tap(screen, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        assertEquals(camera.subList(0, 15), picks());
        assertEquals("Limit 15 images", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, item(screen.folderImagesRecycler, 15).findViewById(R.id.click).getVisibility());

        // Taken before the strip changes: row 14 holds camera[14], the fifteenth pick.
        View lastRemove = item(screen.selectedRecycler, 14).findViewById(R.id.btnimgremove);
        // Position 1 is already picked, so this tap unpicks camera[1], leaving 14.
        tap(screen, 1);
        lastRemove.performClick(); // the strip's last row, bound before the strip shrank
        // 15 less camera[1] and less camera[14], which the stale row's button removes, gives 13.
        assertEquals("13", screen.totalImageText.getText().toString());
        assertEquals(View.GONE, item(screen.folderImagesRecycler, 1).findViewById(R.id.click).getVisibility());
        // Badges show pick order: after camera[0], camera[2] is now second.
        assertEquals("2", text(item(screen.folderImagesRecycler, 2), R.id.textView1));
        assertEquals(13, screen.selectedAdapter.getItemCount());

        // Dropping strip row 0 removes camera[0], so each later badge moves down one and camera[2]
        // becomes 1.
        item(screen.selectedRecycler, 0).findViewById(R.id.btnimgremove).performClick();
        idle();
        assertEquals(camera.subList(2, 14), picks());
        assertEquals(View.GONE, item(screen.folderImagesRecycler, 0).findViewById(R.id.click).getVisibility());
        assertEquals("1", text(item(screen.folderImagesRecycler, 2), R.id.textView1));

        // Positions 5 to 13 are all picked, so these taps unpick them, leaving camera[2], [3] and
        // [4]: three, one short of the minimum.
        tap(screen, 5, 6, 7, 8, 9, 10, 11, 12, 13);
        screen.nextButton.performClick();
        assertEquals("Please select at least 4 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // camera[0] is picked again and goes to the end as the fourth pick, so Next is accepted.
        tap(screen, 0);
        assertEquals("4", text(item(screen.folderImagesRecycler, 0), R.id.textView1));
        screen.nextButton.performClick();
        assertEquals(SwipeImagesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The hand-off keeps pick order, not folder order.
        assertEquals(Arrays.asList(camera.get(2), camera.get(3), camera.get(4), camera.get(0)), SelectedImages.images);

        // The first back leaves the open folder for the folder list; only the second finishes the
        // screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.folderRecycler.getVisibility());
        assertEquals(View.GONE, screen.folderImagesRecycler.getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void arrangeImages() {
        AdHelper.nativeBannerAdRequested = false; // as in a fresh process
        ImageSelectionActivity screen = openCamera();
        tap(screen, 0, 1, 2, 3, 4, 5);
        screen.nextButton.performClick();
        // The controller is kept so the test can later stop and restart the swipe screen.
        ActivityController<SwipeImagesActivity> swipeScreen = Robolectric.buildActivity(SwipeImagesActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        SwipeImagesActivity swipe = swipeScreen.get();
        idle();
        assertFalse(AdHelper.nativeBannerAdRequested); // both native ad loads failed: none is in flight
        assertEquals(View.GONE, swipe.findViewById(R.id.list_empty).getVisibility());
        assertEquals(6, swipe.videoAlbumView.getAdapter().getItemCount());

        RecyclerView grid = swipe.videoAlbumView;
        RecyclerView.ViewHolder dragged = grid.findViewHolderForAdapterPosition(0);
        // The same holder is moved twice, from 0 past 1 and then past 2, so camera[0] ends third:
        // [1, 2, 0, 3, 4, 5].
        swipe.touchCallback.onMove(grid, dragged, grid.findViewHolderForAdapterPosition(1));
        swipe.touchCallback.onMove(grid, dragged, grid.findViewHolderForAdapterPosition(2));
        // After the drag ends the test expects the new order in the swipe list, the picks, the
        // strip adapter and camera[0]'s badge, now 3.
        swipe.touchCallback.clearView(grid, dragged);
        idle();
        List<String> arranged = Arrays.asList(camera.get(1), camera.get(2), camera.get(0), camera.get(3), camera.get(4), camera.get(5));
        assertEquals(arranged, SelectedImages.images);
        assertEquals(arranged, picks());
        assertEquals(arranged, pathsOf(ImageSelectionActivity.activeSelectedAdapter.images));
        assertEquals("3", text(item(screen.folderImagesRecycler, 0), R.id.textView1));

        swipeScreen.pause().stop(); // back on the selection screen, one pick leaves the strip
        item(screen.selectedRecycler, 0).findViewById(R.id.btnimgremove).performClick();
        // On resume the swipe grid must reflect the removal: six picks less camera[1] leaves 5
        // rows.
        swipeScreen.restart().start().resume();
        idle();
        assertEquals(5, grid.getAdapter().getItemCount());
        // Row 0 now holds camera[2]; removing it leaves camera[0], [3], [4] and [5].
        item(grid, 0).findViewById(R.id.ivRemove).performClick();
        idle();
        List<String> left = arranged.subList(2, 6);
        assertEquals(left, SelectedImages.images);
        assertEquals("4", screen.totalImageText.getText().toString());
        // With four images left, the test expects row 0's remove button hidden.
        assertEquals(View.GONE, item(grid, 0).findViewById(R.id.ivRemove).getVisibility());

        // Done passes the remaining four, in arranged order, to MovieMakerActivity through
        // MyApplication.instance.selectedImages.
        swipe.findViewById(R.id.done).performClick();
        Intent next = shadowOf(swipe).getNextStartedActivity();
        assertEquals(MovieMakerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(left, pathsOf(MyApplication.instance.selectedImages));
    }
}
