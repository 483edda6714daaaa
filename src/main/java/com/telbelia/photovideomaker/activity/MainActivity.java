/*
 * Runs the app's home screen, which starts album, new-project and settings screens, shows ads and
 * handles the exit flow. onCreate counts launches, starts a Play update check, resets shared ad
 * flags, sizes the ad slots to one fifth of the screen height, creates the download folder,
 * deletes leftover mp3 files and builds the exit bottom sheet. The album and start buttons require
 * both storage permissions; a denial goes through onRequestPermissionsResult, then a re-request or
 * a dialog that opens the app settings, and onActivityResult rechecks on return. Ad state lives in
 * static AdHelper, AppOpenAds and InterstitialAdHelper fields shared across instances, and
 * AppOpenAds.isShowingAd is raised while this screen's own dialogs are up.
 */
package com.telbelia.photovideomaker.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.telbelia.photovideomaker.adsCls.SplashOpenAds;
import com.telbelia.photovideomaker.RateDialog;
import com.telbelia.photovideomaker.UpdateCheckListener;
import com.telbelia.photovideomaker.AdFlags;
import com.telbelia.photovideomaker.RestartListener;
import com.telbelia.photovideomaker.InstallStateListener;
import com.telbelia.photovideomaker.FacebookAdListener;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.RateUsClickListener;
import com.telbelia.photovideomaker.PermissionUtils;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.ExitClickListener;
import com.telbelia.photovideomaker.CloseClickListener;
import com.telbelia.photovideomaker.ExitNativeAdListener;
import com.telbelia.photovideomaker.ResumeUpdateListener;
import com.telbelia.photovideomaker.PermissionChecker;
import com.telbelia.photovideomaker.InterstitialAdHelper;
import com.telbelia.photovideomaker.DelayedExitRunnable;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Serves as its own click listener for the album, start and settings views registered in onCreate,
 * and onClick dispatches on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static int adRequestIndex;
    public static int selectedPosition;
    /**
     * Static, so the count of storage denials on Android 11 and later outlives this instance and
     * keeps growing for the life of the process.
     */
    public static int permissionAttempts;
    /**
     * Holds the launch total last read from the "vmcounter" preference and incremented in
     * onCreate.
     */
    public static int launchCount;
    public static boolean pendingAdFlag;
    /**
     * Built on each call to showPermissionDialog; onResume dismisses it when both permissions have
     * been granted in the meantime.
     */
    public Dialog permissionDialog;
    public int updateRequestCode = 111;
    public ImageView closeButton;
    public LinearLayout exitRootLayout;
    public LinearLayout exitLayout;
    public BottomSheetDialog exitDialog;
    /**
     * Registered in onCreate and again in every onResume, and unregistered in onStop, so it is
     * attached only while the activity is visible.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateListener(this);
    /**
     * Filled once in onCreate; its width supplies both frame dimensions in MyApplication.
     */
    public DisplayMetrics screenMetrics;
    public MyApplication application;
    public RelativeLayout albumLayout;
    public RelativeLayout startLayout;
    public RelativeLayout relativeRootLayout;
    /**
     * Per-instance guard that allows a single fallback request with the extra ad unit id after the
     * exit ad fails to load.
     */
    public boolean exitAdFailed = false;
    public NativeAd mainNativeAd;
    public LinearLayout nativeAdView;
    public FrameLayout mainAdPlaceholder;
    public NativeAdLayout mainAdContainer;
    public Space mainAdSpace;
    /**
     * Full screen height in pixels; the main ad space and media view each get one fifth of it.
     */
    public int mainAdHeight;
    public boolean mainAdFailed = false;
    public FrameLayout backAdsLayout;
    public FrameLayout mainAdBigLayout;
    /**
     * Set only on the online branch of onCreate, together with the exit ad views that loadExitAd
     * and populateExitAdView use.
     */
    public int exitAdHeight;
    public NativeAdLayout exitAdContainer;
    public FrameLayout exitAdHolder;
    public NativeAd exitNativeAd;
    public Space exitAdSpace;
    public AppUpdateManager appUpdateManager;
    public FrameLayout exitAdPlaceholder;
    public LinearLayout exitButton;

    /**
     * Loads the Google native ad for the main screen into mainAdPlaceholder. The AdHelper fields
     * are static, so their state is shared by every MainActivity instance. nativeAdRequested
     * marks a request in flight and nativeAdLoaded marks a loaded ad, and either one blocks a new
     * request. An ad already cached in AdHelper.nativeAd is shown at once by the block at the end.
     */
    public final void loadMainAd(String adUnitId) {
        if (!AdHelper.nativeAdLoaded && !AdHelper.nativeAdRequested) {
            AdHelper.nativeAdRequested = true;
            AdHelper.nativeAdLoadPending = true;
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    AdHelper.nativeAdLoaded = true;
                    AdHelper.nativeAdLoadPending = false;
                    AdHelper.nativeAd = nativeAd;
                    // On success the placeholder layout is hidden and the ad frame shown, so only
                    // one of them takes space.
                    mainAdBigLayout.setVisibility(View.GONE);
                    mainAdPlaceholder.setVisibility(View.VISIBLE);
                    // Inflated with no parent, so the layout's root params apply only once it is
                    // added to mainAdPlaceholder below.
                    View adLayout = getLayoutInflater().inflate(R.layout.ads_native_google, null);
                    populateMainAdView(AdHelper.nativeAd, adLayout.findViewById(R.id.ad_view_big));
                    // Clearing first keeps a single ad view in the frame, even when the cached-ad
                    // block at the end of this method already added one.
                    mainAdPlaceholder.removeAllViews();
                    mainAdPlaceholder.addView(adLayout);
                }
            }).withAdListener(new AdListener() {
                public void onAdClicked() {
                    super.onAdClicked();
                    AdHelper.nativeAdLoaded = false;
                    AdHelper.nativeAdRequested = false;
                    AdHelper.nativeAd = null;
                    // nativeAdLoadPending is cleared only by a successful load, so a click reloads
                    // with nativeAdUnitId only after the previous ad actually arrived.
                    if (!AdHelper.nativeAdLoadPending) {
                        loadMainAd(AdHelper.nativeAdUnitId);
                    }
                }

                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adError.getMessage();
                    AdHelper.nativeAd = null;
                    AdHelper.nativeAdLoaded = false;
                    if (!mainAdFailed) {
                        AdHelper.nativeAdRequested = false;
                        // The flag is set before the retry so a second failure cannot start a
                        // third request. It is per activity instance, so each MainActivity gets
                        // one fallback attempt with nativeAdUnitIdExtra. Clearing nativeAdRequested
                        // first is required, because the guard at the top of loadMainAd would
                        // otherwise skip the retry.
                        mainAdFailed = true;
                        loadMainAd(AdHelper.nativeAdUnitIdExtra);
                    }
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        // Runs even right after a request starts. Because AdHelper.nativeAd is static, an ad
        // loaded earlier by any MainActivity is shown at once, and a later load callback replaces
        // it with the new one.
        if (AdHelper.nativeAd != null) {
            View adLayout = getLayoutInflater().inflate(R.layout.ads_native_google, null);
            populateMainAdView(AdHelper.nativeAd, adLayout.findViewById(R.id.ad_view_big));
            mainAdPlaceholder.removeAllViews();
            mainAdPlaceholder.addView(adLayout);
        }
    }

    /**
     * Binds an exit-sheet native ad to its view. The media height is one fifth of the screen
     * height, for example 2400 px gives 480 px, at full width. A missing icon is GONE so
     * it frees its space. A missing body or call to action is INVISIBLE so the layout keeps its
     * size. setNativeAd comes last, after every asset view is registered.
     */
    public final void populateExitAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = this.exitAdHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Same flow as loadMainAd but for the exit sheet, using the exitNativeAd*
     * flags and exitAdFailed. Call it only after onCreate took the online
     * branch, because otherwise exitAdHolder and exitAdPlaceholder are null.
     */
    public final void loadExitAd(String adUnitId) {
        if (!AdHelper.exitNativeAdLoaded && !AdHelper.exitNativeAdRequested) {
            AdHelper.exitNativeAdRequested = true;
            AdHelper.exitNativeAdLoadPending = true;
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    AdHelper.exitNativeAdLoaded = true;
                    AdHelper.exitNativeAdLoadPending = false;
                    AdHelper.cachedExitNativeAd = nativeAd;
                    // Works on the views found inside the exit dialog, not the main screen's views
                    // that carry the same ids.
                    exitAdHolder.setVisibility(View.GONE);
                    exitAdPlaceholder.setVisibility(View.VISIBLE);
                    View adLayout = getLayoutInflater().inflate(R.layout.ads_native_google, null);
                    populateExitAdView(AdHelper.cachedExitNativeAd, adLayout.findViewById(R.id.ad_view_big));
                    exitAdPlaceholder.removeAllViews();
                    exitAdPlaceholder.addView(adLayout);
                }
            }).withAdListener(new AdListener() {
                public void onAdClicked() {
                    super.onAdClicked();
                    AdHelper.exitNativeAdLoaded = false;
                    AdHelper.exitNativeAdRequested = false;
                    AdHelper.cachedExitNativeAd = null;
                    // A click clears the cached exit ad, and a new one is requested only if the
                    // last request completed; the refill uses nativeAdUnitId whatever id this call
                    // was given.
                    if (!AdHelper.exitNativeAdLoadPending) {
                        loadExitAd(AdHelper.nativeAdUnitId);
                    }
                }

                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adError.getMessage();
                    AdHelper.cachedExitNativeAd = null;
                    AdHelper.exitNativeAdLoaded = false;
                    if (!exitAdFailed) {
                        AdHelper.exitNativeAdRequested = false;
                        // Marked before retrying so the fallback to nativeAdUnitIdExtra happens at
                        // most once per activity instance.
                        exitAdFailed = true;
                        loadExitAd(AdHelper.nativeAdUnitIdExtra);
                    }
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
        // Shows a cached exit ad at once. The static cache can hold an ad loaded by another
        // instance, and the load callback later replaces it with the new one.
        if (AdHelper.cachedExitNativeAd != null) {
            View adLayout = getLayoutInflater().inflate(R.layout.ads_native_google, null);
            populateExitAdView(AdHelper.cachedExitNativeAd, adLayout.findViewById(R.id.ad_view_big));
            exitAdPlaceholder.removeAllViews();
            exitAdPlaceholder.addView(adLayout);
        }
    }

    /**
     * Returns the app-specific external files directory when storage is "mounted" and that
     * directory exists. Otherwise it returns a "ve" folder in the external storage root. The
     * assignment inside the condition runs only after the mount check passes, so dataPath is never
     * read unset.
     */
    public String getStoragePath() {
        File dataPath;
        if ("mounted".equals(Environment.getExternalStorageState()) && (dataPath = getExternalFilesDir("/")) != null && dataPath.isDirectory()) {
            return dataPath.getPath();
        }
        return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
    }

    /**
     * Deletes only the direct children of dirPath whose names end in ".mp3", with a case-sensitive
     * match, so ".MP3" files and subfolders are kept. A missing path, or a listFiles result of
     * null as for a non-directory, leaves everything untouched.
     */
    public void deleteMp3Files(String dirPath) {
        File directory = new File(dirPath);
        if (directory.exists()) {
            File[] listFiles = directory.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    file.getName();
                    if (file.getName().endsWith(".mp3")) {
                        file.getName();
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Both permissions must be granted.
     */
    public boolean hasStoragePermissions() {
        // Any result other than PERMISSION_GRANTED for either permission makes the method return
        // false.
        int readResult = PermissionChecker.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writeResult = PermissionChecker.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;
    }

    public final void showPermissionDialog() {
        // Raised before the dialog appears; both buttons lower it again when they close the
        // dialog.
        AppOpenAds.isShowingAd = true;
        ViewGroup content = findViewById(android.R.id.content);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.dialog_permission, content, false);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        ImageView close = v.findViewById(R.id.cancle);
        TextView open = v.findViewById(R.id.setting);
        builder.setView(v);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                permissionDialog.dismiss();
                AppOpenAds.isShowingAd = false;
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                permissionDialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                // Request code 101 makes onActivityResult recheck the permissions when the user
                // comes back from the settings screen.
                MainActivity.this.startActivityForResult(intent, 101);
                AppOpenAds.isShowingAd = false;
            }
        });
        permissionDialog = builder.create();
        // Not cancelable, so only the close button, the settings button or the dismiss in onResume
        // removes it.
        permissionDialog.setCancelable(false);
        // A transparent window background lets the custom layout supply the visible shape instead
        // of the default dialog frame.
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.show();
    }

    /**
     * Mirrors populateExitAdView but sizes the media view from mainAdHeight, for example 2400 px
     * gives a height of 480 px.
     */
    public final void populateMainAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = this.mainAdHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * The snackbar is indefinite, so the restart prompt stays until acted on or dismissed.
     */
    public final void showRestartSnackbar() {
        // Snackbar.make needs a view with id main in the current layout; with none it cannot find
        // a parent and throws.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "App Update Alomost done.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new RestartListener(this));
        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }

    public void requestStoragePermissions() {
        // The permission request below runs whatever these rationale checks return.
        if (PermissionUtils.shouldShowRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.shouldShowRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        // Request code 1 routes the user's answer to onRequestPermissionsResult. WRITE comes
        // first, and that method decides on the first result only.
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 comes from the app settings screen opened by showPermissionDialog. If access is
        // granted, the image folders are scanned and the method returns; otherwise the permissions
        // are requested again.
        if (requestCode == 101) {
            if (hasStoragePermissions()) {
                new MainBackgroundTask().execute(new Void[0]);
                Snackbar.make(this.relativeRootLayout, "Permission granted successfully", Snackbar.LENGTH_SHORT).show();
                return;
            }
            requestStoragePermissions();
        }
        if (requestCode == 1) {
            // Only an OK result with data closes the whole task.
            if (data == null || resultCode != RESULT_OK) {
                return;
            }
            // finishAffinity closes every activity of this task below this one, and finish closes
            // this one.
            finishAffinity();
            finish();
        }
    }

    public void onBackPressed() {
        // Every back press is logged to both analytics services before any ad logic runs.
        MyApplication.analytics.logEvent("Main_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Main_Act_onBackPressed");
        // Read at each back press, so a unit id changed in AdHelper takes effect on the next
        // press.
        String interstitialAdId = AdHelper.interstitialAdUnitId;

        // The interstitial path runs only when exitInterShow is exactly "yes". Any other value,
        // including a different case, takes the offline branch below.
        if (AdHelper.exitInterShow.equals("yes")) {
            // Raised on every press of this branch, before the interstitial flow runs.
            AppOpenAds.isShowingAd = true;
            // exitInterstitialRequested is set inside, so the loading dialog is built and the interstitial
            // requested only once until something else clears the flag.
            if (!AdHelper.exitInterstitialRequested) {
                // Resets the helper's retry marker so this request starts with its retry still
                // available.
                InterstitialAdHelper.hasRetried = false;
                // The loading dialog is stored in a static helper field with this activity as its
                // context; it is centered, full width, wrap-content height, transparent and not
                // cancelable.
                InterstitialAdHelper.loadingDialog = new Dialog(this);
                InterstitialAdHelper.loadingDialog.setContentView(R.layout.ads_dialog);
                InterstitialAdHelper.loadingDialog.getWindow().setGravity(Gravity.CENTER);
                InterstitialAdHelper.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                InterstitialAdHelper.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                InterstitialAdHelper.loadingDialog.setCancelable(false);
                AdHelper.exitInterstitialRequested = true;

                // With isFirstAdRequest false, the interstitial is requested at once and a
                // first-time event is logged. Otherwise requestCount is incremented and
                // shouldShowInterstitial decides between the interstitial and showing the exit
                // sheet directly.
                if (!AnalyticsHelper.isFirstAdRequest) {
                    MyApplication.analytics.logEvent("adclick_firsttime", new Bundle());
                    YandexMetrica.reportEvent("G_inter_TOtal_req");
                    YandexMetrica.reportEvent("G_inter_req_MainActivity");
                    InterstitialAdHelper.showInterstitialAd(this, interstitialAdId, "MainActivity", exitDialog);
                } else {
                    AnalyticsHelper.requestCount++;
                    if (!AnalyticsHelper.shouldShowInterstitial("MainActivity")) {
                        InterstitialAdHelper.showDialogAndResetSplash(exitDialog);
                    } else {
                        InterstitialAdHelper.showInterstitialAd(this, interstitialAdId, "MainActivity", exitDialog);
                    }
                }
            }
            // Posted after every press on this branch, even when exitInterstitialRequested was
            // already set and no new request started. It runs one second later on the main
            // thread's Handler.
            new Handler().postDelayed(new DelayedExitRunnable(), 1000L);
        } else {
            // Without the interstitial, the exit sheet is shown through the helper, which also
            // resets the splash state.
            InterstitialAdHelper.showDialogAndResetSplash(exitDialog);
            MyApplication.analytics.logEvent("exit_inter_show_offline", new Bundle());
            YandexMetrica.reportEvent("exit_inter_show offline");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layalbum:

                // The album screen opens only with both permissions granted; otherwise the request
                // dialog is shown and nothing opens.
                if (hasStoragePermissions()) {
                    // The view is disabled for one second so a fast double tap cannot start two
                    // activities.
                    view.setClickable(false);
                    view.postDelayed(new Runnable() {
                        public void run() {
                            view.setClickable(true);
                        }
                    }, 1000);
                    // A 5 ms fade is only a brief visual cue and does not hold back the
                    // startActivity call that follows.
                    YoYo.with(Techniques.FadeIn).duration(5).repeat(0).playOn(view);
                    startActivity(new Intent(this, CreationActivity.class));
                } else {
                    requestStoragePermissions();
                }
                break;
            // Settings opens without a permission check, with the same one-second tap lock.
            case R.id.setting:
                view.setClickable(false);
                view.postDelayed(new Runnable() {
                    public void run() {
                        view.setClickable(true);
                    }
                }, 1000);
                YoYo.with(Techniques.FadeIn).duration(5).repeat(0).playOn(view);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.laystart:
                if (hasStoragePermissions()) {
                    view.setClickable(false);
                    view.postDelayed(new Runnable() {
                        public void run() {
                            view.setClickable(true);
                        }
                    }, 1000);
                    YoYo.with(Techniques.FadeIn).duration(5).repeat(0).playOn(view);
                    // The static selection list is emptied so a new project starts with no images.
                    // The null check covers a list that does not exist yet.
                    if (ImageSelectionActivity.selectedImages != null) {
                        ImageSelectionActivity.selectedImages.clear();
                    }
                    startActivity(new Intent(this, ImageSelectionActivity.class));
                } else {
                    requestStoragePermissions();
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        relativeRootLayout = findViewById(R.id.relllll);


        screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        // A true "intentvidplay" extra skips the launch counter, so returning from video playback
        // is not counted as a launch.
        boolean isFromPlayback = getIntent().getBooleanExtra("intentvidplay", false);
        if (!isFromPlayback) {
            // Counts launches and shows the rate dialog on the second one
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            launchCount = preferences.getInt("vmcounter", 0);
            SharedPreferences.Editor editor = preferences.edit();
            launchCount = launchCount + 1;
            editor.putInt("vmcounter", launchCount);
            // commit writes synchronously, so the new count is stored before the rate dialog can
            // appear.
            editor.commit();
            // Matches only the exact value 2. The third launch stores 3 and shows nothing, so the
            // dialog appears once unless the preference is cleared.
            if (launchCount == 2) {
                new RateDialog(this).show();
            }
        }

        // Starts true and becomes false only through the connectivity checks further down, which
        // decide whether the exit sheet gets an ad.
        boolean isConnected = true;

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update check result is handled by UpdateCheckListener; the listener registered next
        // follows install progress.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateCheckListener(this, 5));
        appUpdateManager.registerListener(installStateListener);

        application = MyApplication.instance;
        // Ad setup runs only while adStatusFlag is false.
        if (!AdHelper.adStatusFlag) {
            AnalyticsHelper.initAds(this);
        }
        // The flag is consumed, so the screen event is logged once for each time it is set
        // elsewhere.
        if (AdHelper.openAppAdLoaded) {
            AdHelper.openAppAdLoaded = false;
            AnalyticsHelper.logScreenEvent(this, "MainActivity_create");
        }
        // Clears isShowingAd, resets the splash ad state and drops its ad reference each time this
        // screen is created.
        AppOpenAds.isShowingAd = false;
        SplashOpenAds.isAdShowing = true;
        SplashOpenAds.isDisabled = true;
        SplashOpenAds.splashAd = null;

        // A new AppOpenAds is created only when none has loaded an ad and the application instance
        // exists.
        if (AppOpenAds.loadedAd == null) {
            MyApplication myapplication = MyApplication.instance;
            if (myapplication != null) {
                new AppOpenAds(myapplication);
            }
        }

        mainAdBigLayout = findViewById(R.id.lytTempBig);
        mainAdSpace = findViewById(R.id.space);
        mainAdContainer = findViewById(R.id.native_ad_container);
        mainAdPlaceholder = findViewById(R.id.fl_adplaceholder);
        DisplayMetrics mainAdMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mainAdMetrics);
        mainAdHeight = mainAdMetrics.heightPixels;
        Objects.toString(this.mainAdSpace);
        ViewGroup.LayoutParams layoutParams = this.mainAdSpace.getLayoutParams();
        // One fifth of the screen height reserves room for the ad, for example 2400 px gives a 480
        // px space.
        layoutParams.height = this.mainAdHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.mainAdSpace.setLayoutParams(layoutParams);
        // The Facebook native ad is requested only when AdHelper reports a network, and
        // FacebookAdListener receives this activity to handle the result.
        if (AdHelper.isNetworkAvailable(this)) {
            this.mainNativeAd = new NativeAd(this, AdHelper.facebookNativePlacementId);
            this.mainNativeAd.loadAd(this.mainNativeAd.buildLoadAdConfig().withAdListener(new FacebookAdListener(this)).build());
        }

        // Both frame dimensions take the screen width, giving a square frame, for example 1080 by
        // 1080 on a 1080 px wide screen.
        MyApplication.frameHeight = this.screenMetrics.widthPixels;
        MyApplication.frameWidth = this.screenMetrics.widthPixels;

        albumLayout = findViewById(R.id.layalbum);
        startLayout = findViewById(R.id.laystart);
        albumLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        ((ImageView) findViewById(R.id.setting)).setOnClickListener(this);

        getStoragePath();
        // Builds Download/<app_name> under the external storage root; mkdirs also creates any
        // missing parent folders.
        File savePath = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + "/" + getResources().getString(R.string.app_name));
        if (!savePath.exists()) {
            savePath.mkdirs();
        }

        // Reset to 3 on every create, so a duration chosen earlier in the process does not carry
        // over.
        application.durationSeconds = 3;

        // Clears mp3 files from two subfolders and then from the base folder itself. Each call is
        // non-recursive, so the base call does not reach the subfolders.
        deleteMp3Files(getStoragePath() + "/.temp_audio/");
        deleteMp3Files(getStoragePath() + "/defaultsong/");
        deleteMp3Files(getStoragePath());

        // Exit bottom sheet, with a native ad only when the device is online
        exitDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with a peek height of the full system screen height, the sheet opens fully
        // expanded instead of half shown.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) exitDialog.findViewById(R.id.design_bottom_sheet));
        behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Found inside the exit dialog's content, so it refers to the sheet's own ad area.
        this.backAdsLayout = this.exitDialog.findViewById(R.id.ads_layout_back);
        // Any exception while reading the network state is treated as offline, so the exit ad area
        // is hidden.
        try {
            NetworkInfo activeNetworkInfo =
                    ((ConnectivityManager) getApplicationContext().
                            getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            if (activeNetworkInfo == null ||
                    !activeNetworkInfo.isAvailable() ||
                    !activeNetworkInfo.isConnected()) {
                isConnected = false;
            }
        } catch (Exception e) {

            e.getMessage();
            isConnected = false;
        }

        if (isConnected) {
            this.backAdsLayout.setVisibility(View.VISIBLE);
            // The sheet reuses the main layout's ad ids, so these lookups must go through
            // exitDialog to get the sheet's copies and not the main screen's.
            this.exitAdHolder = this.exitDialog.findViewById(R.id.lytTempBig);
            this.exitAdSpace = this.exitDialog.findViewById(R.id.space);
            this.exitAdContainer = this.exitDialog.findViewById(R.id.native_ad_container);
            this.exitAdPlaceholder = this.exitDialog.findViewById(R.id.fl_adplaceholder);
            DisplayMetrics exitAdMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(exitAdMetrics);
            this.exitAdHeight = exitAdMetrics.heightPixels;
            Objects.toString(this.exitAdSpace);
            ViewGroup.LayoutParams exitSpaceParams = this.exitAdSpace.getLayoutParams();
            // Same one-fifth sizing as the main ad space, taken from a fresh read of the screen
            // height.
            exitSpaceParams.height = this.exitAdHeight / 5;
            exitSpaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.exitAdSpace.setLayoutParams(exitSpaceParams);
            // A second check through AdHelper still gates the Facebook request even after the
            // connectivity check above passed.
            if (AdHelper.isNetworkAvailable(this)) {
                this.exitNativeAd = new NativeAd(this, AdHelper.facebookNativePlacementId);
                this.exitNativeAd.loadAd(this.exitNativeAd.buildLoadAdConfig().withAdListener(new ExitNativeAdListener(this)).build());
            }
        } else {
            this.backAdsLayout.setVisibility(View.GONE);
        }
        exitButton = exitDialog.findViewById(R.id.btnexit);
        closeButton = exitDialog.findViewById(R.id.btnClose);
        ((LinearLayout) exitDialog.findViewById(R.id.btnRateus)).setOnClickListener(new RateUsClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        AdFlags.enabled = false;
        new AlertDialog.Builder(this);
        new ArrayList();
        new ArrayList();
        MyApplication.analytics.logEvent("Main_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Main_Act_onCreate");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnRateus:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.shareapp:
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                // The share text ends with a store link built from this app's package name.
                shareIntent.putExtra("android.intent.extra.TEXT", "Hey I am using this awesome app MOVIE MAKER !\n Create your own movie with this app.\n MAKE YOUR MEMORIES MORE MEMORABLE.\nWelcome Visit https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "choose one"));
                return true;
            // Every item, known or not, reports as handled, and super is never called.
            default:
                return true;
        }
    }

    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("Main_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Main_Act_onPause");
        // While the exit sheet is open, the flag is kept raised through pause and resume.
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            AppOpenAds.isShowingAd = true;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Arrays.toString(grantResults);
        // Only the storage request made with code 1 is handled here.
        if (requestCode != 1) {
            return;
        }
        // An empty result array, as when the request is interrupted, ends here with no dialog and
        // no retry.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first entry, WRITE as ordered in requestStoragePermissions, decides between
        // granted and denied.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            boolean write = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
            boolean read = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            // On Android 11 and later the static counter picks the step. At 0 the permissions are
            // requested again and the counter becomes 1; from then on each denial shows the
            // settings dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (permissionAttempts >= 1) {
                    showPermissionDialog();
                } else {
                    requestStoragePermissions();
                }
                permissionAttempts++;
            } else if (write || read) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Required Permission");
                builder.setCancelable(false);
                builder.setMessage("Give permission to access storage audio file").setCancelable(false).setPositiveButton("OK", new MainDialogClickListener(this));
                final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Required Permission");
                alertDialog.show();
                // The dialog's buttons can be looked up only after show, so their colors are set
                // afterward.
                alertDialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                alertDialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                showPermissionDialog();
            }
        } else {
            Snackbar.make(this.relativeRootLayout, "Permission granted successfully", Snackbar.LENGTH_SHORT).show();
            // Once WRITE is granted, the image folder scan starts in the background.
            new MainBackgroundTask().execute(new Void[0]);
        }
    }

    /**
     * A raw-typed AsyncTask whose only work is the folder scan; the pre and post steps just call
     * super.
     */
    public class MainBackgroundTask extends AsyncTask {

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            // Runs on a worker thread and requires MyApplication.instance to be set.
            MyApplication.instance.loadImageFolders();
            return null;
        }

        public void onPostExecute(Object s) {
            super.onPostExecute(s);
        }
    }

    public void onResume() {
        super.onResume();

        // Closes the settings dialog when the user granted access in the system settings and
        // returned without the result path dismissing it.
        if (hasStoragePermissions() && permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        MyApplication.analytics.logEvent("Main_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Main_Act_onResume");
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            AppOpenAds.isShowingAd = true;
        }
        // The listener is registered again because onStop removes it, and a fresh update check
        // runs on each resume.
        if (this.appUpdateManager != null) {
            this.appUpdateManager.registerListener(installStateListener);
            this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new ResumeUpdateListener(this, 5));
        }
    }

    public void onStop() {
        super.onStop();
        // appUpdateManager is assigned in onCreate, which always runs before onStop.
        appUpdateManager.unregisterListener(installStateListener);
    }
}
