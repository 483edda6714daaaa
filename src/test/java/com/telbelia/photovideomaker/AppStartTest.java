/*
 * Robolectric tests of the app start through SplashActivity. With config served, they check the ad
 * settings applied and which screen opens for granted or denied storage. With no network, the
 * splash shows its internet dialog and stays. They also check how AdConfigManager.parseAdConfig
 * saves changed values and opens the update dialog.
 */
package com.telbelia.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.telbelia.photovideomaker.activity.MainActivity;
import com.telbelia.photovideomaker.activity.PermissionActivity;
import com.telbelia.photovideomaker.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start, online and offline, and the rules the config answer is applied by. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void freshProcess() {
        AdHelper.instance = new AdHelper(app); // statics outlive the Application Robolectric makes per test
        // A local address for tests that serve no config; AppStart.start overwrites it with its
        // own server's URL.
        prefs.edit().putString("config_base_url", "http://127.0.0.1:1/").commit();
    }

    @Test
    public void onlineStartAppliesTheServedConfigAndOpensTheScreenThePermissionAllows() throws Exception {
        // Granted storage leads to MainActivity; the values checked next come from the config that
        // AppStart's server answers.
        assertEquals(MainActivity.class, AppStart.start(true).getClass());
        assertTrue(prefs.getBoolean("fristTime_AdsLoad", false));
        assertEquals("placeholder-google-interstitial", AdHelper.interstitialAdUnitId);
        assertEquals(3, AnalyticsHelper.maxInterAdsShow);
        assertEquals("G", AdHelper.maxAdContentRating);
        // The same start with storage denied opens PermissionActivity instead.
        assertEquals(PermissionActivity.class, AppStart.start(false).getClass());
    }

    @Test
    public void offlineStartShowsTheInternetDialogAndStays() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash takes the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Even after 15 seconds of main-looper time, the splash must have started no screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(splash.internetDialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Destroying the splash must unregister its network callback.
        controller.destroy();
        assertFalse(shadowOf(manager).getNetworkCallbacks().contains(splash.networkCallback));
    }

    @Test
    public void changedValuesAreSavedUnchangedOnesNotRewrittenAndUpdateNowAsksForTheUpdate() {
        prefs.edit().putString("GoogleInterstitialAds", "stored").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The config below sends "same" for the interstitial, equal to this in-memory value, so
        // the stored "stored" must stay as it is.
        AdHelper.interstitialAdUnitId = "same";
        // Interstitial unchanged, banner changed, and updatenow set to yes, which must open the
        // update dialog.
        AdConfigManager.parseAdConfig("{\"data\":[{\"config\":[{\"key\":\"google_interstitial\",\"value\":\"same\"},"
                + "{\"key\":\"google_banner\",\"value\":\"changed\"},{\"key\":\"playstore_link\",\"value\":\"market://details?id=x\"},"
                + "{\"key\":\"updatenow\",\"value\":\"yes\"}]}]}");
        assertEquals("stored", prefs.getString("GoogleInterstitialAds", null));
        assertEquals("changed", prefs.getString("GoogleBannerAds", null));
        assertTrue(AdConfigManager.updateDialog.isShowing());
        // A second answer changes the banner again; the empty countdown value must not stop it
        // from being saved.
        AdConfigManager.parseAdConfig("{\"data\":[{\"config\":[{\"key\":\"google_banner\",\"value\":\"again\"},{\"key\":\"ginter_CountDownTimer\",\"value\":\"\"}]}]}");
        assertEquals("again", prefs.getString("GoogleBannerAds", null));
        // The update button opens the playstore_link from the config.
        AdConfigManager.updateDialog.findViewById(R.id.btnUpdateApp).performClick();
        assertEquals("market://details?id=x", shadowOf(splash).getNextStartedActivity().getDataString());
        // With the update dialog up, the splash starts no other screen within 15 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).getNextStartedActivity());
        AdHelper.updateNow = "no"; // no forced update left for later tests
    }
}
