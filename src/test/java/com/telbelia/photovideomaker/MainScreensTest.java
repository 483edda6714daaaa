/*
 * Robolectric tests that drive the permission screen, the main screen and the settings screen
 * through clicks, simulated permission answers and main-looper time, then check the started
 * intents, the dialogs shown and the snackbar texts. Shadow start queues are popped one intent at
 * a time, so the helpers that read them must run in the order the starts happened. setUp resets
 * static counters and ad flags on MainActivity, PermissionActivity and AdHelper, because static
 * fields outlive each test in the same JVM. Permission requests are answered through the activity
 * result of the system request intent, the way the platform delivers them.
 */
package com.telbelia.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.telbelia.photovideomaker.activity.CreationActivity;
import com.telbelia.photovideomaker.activity.ImageSelectionActivity;
import com.telbelia.photovideomaker.activity.MainActivity;
import com.telbelia.photovideomaker.activity.PermissionActivity;
import com.telbelia.photovideomaker.activity.SettingActivity;
import com.telbelia.photovideomaker.model.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Permission screen, main screen with its exit sheet, menu, rate dialog and in-app update, settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * The order in BOTH matters: assertAsked compares it as a list with the permissions the screen
     * requested.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE, READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String[] BOTH = {WRITE, READ};
    /**
     * -1 is PackageManager.PERMISSION_DENIED for each of the two names; an answer of {0, 0} is
     * PERMISSION_GRANTED for both.
     */
    private static final int[] DENIED = {-1, -1};
    private Application app;
    /**
     * Play Store URI that every rate action is expected to open, built per test from the
     * application's package name.
     */
    private String store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = "market://details?id=" + app.getPackageName();
        // commit() writes synchronously, so the base URL is already stored before any activity
        // built later reads preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_base_url", "http://127.0.0.1:1/").commit();
        // Static counters and flags persist across tests; without these resets a denial or an exit
        // ad from an earlier test would change how many answers reach the settings dialog.
        MainActivity.permissionAttempts = 0;
        PermissionActivity.permissionRequestCount = 0;
        AdHelper.exitInterShow = "no";
        AdHelper.exitInterstitialRequested = false;
    }

    /**
     * setup() takes the activity through create, start and resume; idling afterwards runs work it
     * posted, so tests assert on a settled screen.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /**
     * Runs every task due now on the paused main looper; delayed tasks stay queued until looper
     * time is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grant() {
        shadowOf(app).grantPermissions(WRITE, READ);
    }

    /**
     * Returns null when no snackbar view exists, which lets a test assert that nothing was shown
     * yet.
     */
    private static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Pops the next started intent and checks its target class; throws NullPointerException if
     * nothing was started.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next start is the system's request for WRITE and READ with code 1, and nothing else was started. */
    private static Intent assertAsked(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(BOTH), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The second pop being null proves the permission request was the only start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return request;
    }

    /**
     * Reads the request code 101 from the for-result record, then pops the same start from the
     * plain queue to check its action and package URI.
     */
    private Intent assertAppSettingsOpened(Activity activity) {
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        return settings;
    }

    /** Answers the request as the system does, through the activity result of the permission screen. */
    private static void answer(Activity activity, Intent request, int[] results) {
        // The results array is index-aligned with BOTH, so {0, -1} would grant WRITE and deny
        // READ.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", BOTH)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private void assertStoreOpened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(store, intent.getDataString());
    }

    /**
     * The started intent wraps the ACTION_SEND inside EXTRA_INTENT, as a chooser does; its text
     * must carry the Play Store link for the package.
     */
    private static void assertShareStarted(Activity activity) {
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void allowThenGrantShowsSnackbarAndOpensMain() {
        PermissionActivity screen = open(PermissionActivity.class);
        screen.findViewById(R.id.permission).performClick();
        Intent request = assertAsked(screen);
        // Granting before answering makes the app's own permission check agree with the answer it
        // receives.
        grant();
        answer(screen, request, new int[]{0, 0});
        assertEquals("Permission granted successfully", snackbar(screen));
        // The snackbar appears at once, but MainActivity starts only after 1000 ms of looper time,
        // as the next lines show.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent main = next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        // Opening main with the exact intent the permission screen sent proves that intent
        // launches it.
        open(MainActivity.class, main);
    }

    @Test
    public void deniedAsksAgainThenSettingsDialogWhoseGrantedReturnOpensMain() {
        PermissionActivity screen = open(PermissionActivity.class);
        screen.findViewById(R.id.permission).performClick();
        // The first denial re-asks; the second denial shows the settings dialog instead.
        answer(screen, assertAsked(screen), DENIED);
        answer(screen, assertAsked(screen), DENIED);
        assertTrue(screen.permissionDialog.isShowing());
        screen.permissionDialog.findViewById(R.id.setting).performClick();
        assertFalse(screen.permissionDialog.isShowing());
        Intent settings = assertAppSettingsOpened(screen);
        // Returning from settings reports RESULT_CANCELED either way, so the screen checks the
        // actual permission state: still missing re-asks, granted goes on to main.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertAsked(screen);
        grant();
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Permission granted successfully", snackbar(screen));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsDialogCloseAndBackGoToMainWithoutPermission() {
        PermissionActivity screen = open(PermissionActivity.class);
        // Set as if one denial had already happened, so a single denial reaches the settings
        // dialog.
        PermissionActivity.permissionRequestCount = 1;
        screen.findViewById(R.id.permission).performClick();
        answer(screen, assertAsked(screen), DENIED);
        // Close leads to main without the permission, as the back press on a fresh screen does
        // below.
        screen.permissionDialog.findViewById(R.id.cancle).performClick();
        assertFalse(screen.permissionDialog.isShowing());
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        PermissionActivity other = open(PermissionActivity.class);
        other.onBackPressed();
        next(other, MainActivity.class);
        assertTrue(other.isFinishing());
    }

    @Test
    public void rationaleOkBelowApi30AsksAgain() {
        PermissionActivity screen = open(PermissionActivity.class);
        // Both requests are made at the real SDK level; only the denial handling runs with SDK_INT
        // forced to 29.
        MainActivity main = open(MainActivity.class);
        screen.findViewById(R.id.permission).performClick();
        Intent screenRequest = assertAsked(screen);
        main.findViewById(R.id.laystart).performClick();
        Intent mainRequest = assertAsked(main);
        // A rationale flag for WRITE makes each denial show the rationale dialog, whose OK
        // re-asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            answer(screen, screenRequest, DENIED);
            okOnRationale();
            assertAsked(screen);
            answer(main, mainRequest, DENIED);
            okOnRationale();
            assertAsked(main);
        } finally {
            // SDK_INT is a static field, so it is restored in finally even when an assertion
            // fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void okOnRationale() {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startAlbumAndSettingsOpenTheirScreensWithStorage() {
        grant();
        MainActivity main = open(MainActivity.class);
        // A leftover selection proves that start clears the shared static selection list before
        // opening the picker.
        ImageSelectionActivity.selectedImages.add(new ImageData());
        main.findViewById(R.id.laystart).performClick();
        next(main, ImageSelectionActivity.class);
        assertTrue(ImageSelectionActivity.selectedImages.isEmpty());
        main.findViewById(R.id.layalbum).performClick();
        next(main, CreationActivity.class);
        main.findViewById(R.id.setting).performClick();
        next(main, SettingActivity.class);
    }

    @Test
    public void startAndAlbumWithoutStorageAskThenSettingsDialogThenGrant() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.laystart).performClick();
        answer(main, assertAsked(main), DENIED);
        answer(main, assertAsked(main), DENIED);
        // Unlike the permission screen, closing the dialog on main keeps main open.
        main.permissionDialog.findViewById(R.id.cancle).performClick();
        assertFalse(main.permissionDialog.isShowing());
        assertFalse(main.isFinishing());
        main.findViewById(R.id.layalbum).performClick();
        // A single further denial is followed by use of the settings button, since main's attempt
        // counter already rose from the two earlier denials.
        answer(main, assertAsked(main), DENIED);
        main.permissionDialog.findViewById(R.id.setting).performClick();
        Intent settings = assertAppSettingsOpened(main);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent request = assertAsked(main);
        grant();
        answer(main, request, new int[]{0, 0});
        assertEquals("Permission granted successfully", snackbar(main));
    }

    @Test
    public void menuRateAndShare() {
        MainActivity main = open(MainActivity.class);
        // performIdentifierAction returns true when the menu item was handled.
        assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.btnRateus, 0));
        assertStoreOpened(main);
        assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.shareapp, 0));
        assertShareStarted(main);
    }

    @Test
    public void secondLaunchShowsRateDialogWhoseSubmitCountsAndRates() {
        open(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        // A launch carrying the intentvidplay extra shows no rate dialog either.
        open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("intentvidplay", true));
        assertNull(ShadowDialog.getLatestDialog());
        // The third launch, the second one without the extra, is the one that shows the rate
        // dialog.
        MainActivity second = open(MainActivity.class);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        rate.findViewById(R.id.btnSubmit).performClick();
        assertFalse(rate.isShowing());
        assertStoreOpened(second);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("SubmitClick", 0));
    }

    @Test
    public void backShowsExitSheetWithRateCloseAndExit() {
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        // Rating from the exit sheet opens the store without closing the sheet; the next line
        // still finds its close button.
        main.exitDialog.findViewById(R.id.btnRateus).performClick();
        assertStoreOpened(main);
        main.exitDialog.findViewById(R.id.btnClose).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        main.exitDialog.findViewById(R.id.btnexit).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitInterstitialWithNoFillStillShowsSheetEveryBack() {
        // With the exit interstitial on, each back press first shows the ad helper's loading
        // dialog.
        AdHelper.exitInterShow = "yes";
        MainActivity main = open(MainActivity.class);
        // Two rounds prove the flow is not one-shot: a second back press reaches the sheet again.
        for (int i = 0; i < 2; i++) {
            main.onBackPressed();
            assertTrue(InterstitialAdHelper.loadingDialog.isShowing());
            // The ad cannot load here, so once idled the loading dialog hides and the exit sheet
            // appears anyway.
            idle();
            assertFalse(InterstitialAdHelper.loadingDialog.isShowing());
            assertTrue(main.exitDialog.isShowing());
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            main.exitDialog.findViewById(R.id.btnClose).performClick();
            assertFalse(main.exitDialog.isShowing());
        }
    }

    @Test
    public void flexibleUpdateDownloadedOffersRestartThatCompletesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        // The fake replaces the activity's update manager and gets the activity's
        // installStateListener, so its install-state events reach the activity.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(main);
        main.appUpdateManager = fake;
        fake.registerListener(main.installStateListener);
        fake.setUpdateAvailable(2);
        fake.getAppUpdateInfo().addOnSuccessListener(new UpdateCheckListener(main, 5));
        idle();
        assertTrue(fake.isConfirmationDialogVisible());
        fake.userAcceptsUpdate();
        // Download finishes while the activity is stopped; the snackbar must wait until the
        // activity resumes.
        controller.pause().stop();
        fake.downloadStarts();
        fake.downloadCompletes();
        assertNull(snackbar(main));
        controller.restart().start().resume();
        assertEquals("App Update Alomost done.", snackbar(main));
        // The snackbar action completes the flexible update, which the fake reports as its install
        // splash screen.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    @Test
    public void settingsScreenFromMainRatesSharesAndGoesBack() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.setting).performClick();
        // The settings screen is opened with the exact intent main started.
        SettingActivity settings = open(SettingActivity.class, next(main, SettingActivity.class));
        settings.findViewById(R.id.btnRateus).performClick();
        assertStoreOpened(settings);
        settings.findViewById(R.id.shareapp).performClick();
        assertShareStarted(settings);
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
