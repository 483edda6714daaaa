/*
 * Runs the app's launch screen. It resets shared ad and analytics state and restores saved ad unit
 * ids. When a network is active, it plays the logo animations and fetches ad configuration by
 * posting the package name as JSON through a hand-built HTTP service proxy. A network request
 * callback keeps a no-internet dialog in step with connectivity, and the dialog's buttons open
 * system settings whose return re-requests that network. Each fetch also starts two timers: an ads
 * timeout after timeoutMillis and a SplashDelayRunnable after four seconds. onPause cancels only
 * the second, and onResume either reposts it or starts the whole fetch again.
 */
package com.telbelia.photovideomaker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.telbelia.photovideomaker.adsCls.SplashOpenAds;
import com.telbelia.photovideomaker.AdConfigCallback;
import com.google.gson.Gson;
import com.telbelia.photovideomaker.DefaultConverterFactory;
import com.telbelia.photovideomaker.JsonConverterFactory;
import com.telbelia.photovideomaker.AdsTimeoutRunnable;
import com.telbelia.photovideomaker.AdConfigManager;
import com.telbelia.photovideomaker.AdHelper;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import com.telbelia.photovideomaker.AdConfigData;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.SplashDelayRunnable;
import com.telbelia.photovideomaker.DefaultMethodInvoker;
import com.telbelia.photovideomaker.ServiceProxyHandler;
import com.telbelia.photovideomaker.ServiceMethodCache;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Static, assigned in initAdsData; it stays null until that method has run once.
     */
    public static LottieAnimationView lottieView;

    /**
     * Built once in onCreate; the show and dismiss helpers check it for null, so calling them
     * earlier does nothing.
     */
    public AlertDialog internetDialog;
    /**
     * -1 means no launch is in flight; it is set to 100 right before settingsLauncher launches, so
     * the result callback can route the return into onActivityResult as request 100, and is then
     * put back to -1.
     */
    public int pendingRequestCode = -1;
    /**
     * Stays null until registerSettingsLauncher runs, and only the failure path in onCreate calls
     * it; until then the launches in onActivityResult are skipped by their null checks.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = null;

    /**
     * Registers a start-for-result launcher with this activity as lifecycle owner, so the registry
     * drops it when the activity is destroyed. Its callback replays each result through
     * onActivityResult using pendingRequestCode, so launcher results and startActivityForResult
     * results share one handler.
     */
    public final void registerSettingsLauncher() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object value) {
                ActivityResult result = (ActivityResult) value;
                // pendingRequestCode must be read before the reset below; otherwise
                // onActivityResult would see -1 and ignore the return.
                SplashActivity.this.onActivityResult(pendingRequestCode, result.getResultCode(), result.getData());

                SplashActivity.this.pendingRequestCode = -1;
            }


        };
        // Each call takes the counter's next value, so successive registrations get distinct keys
        // such as "activity_rq#0" and then "activity_rq#1".
        String key = "activity_rq#" + requestCounter.getAndIncrement();
        settingsLauncher = activityResultRegistry.register(
                key,
                this,
                contract,
                callback
        );
    }

    /**
     * Request code 100 comes from the Wi-Fi and mobile-data buttons and from the write-settings
     * launch; other codes only reach super. On return it asks again for a network with internet
     * over Wi-Fi or cellular, so networkCallback can hide the dialog once one appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            try {
                android.net.NetworkRequest request = new android.net.NetworkRequest.Builder()
                        .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();

                android.net.ConnectivityManager manager = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                manager.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                // If requestNetwork throws, the app's write-settings page opens instead, tagged as
                // request 100 so its return runs this method again.
                try {
                    e.printStackTrace();
                    Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    settingsIntent.setData(Uri.parse("package:" + this.getPackageName()));
                    pendingRequestCode = 100;
                    if (settingsLauncher != null) {
                        settingsLauncher.launch(settingsIntent, null);
                    }
                } catch (Exception retryError) {
                    retryError.printStackTrace();
                    Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    settingsIntent.setData(Uri.parse("package:" + this.getPackageName()));
                    pendingRequestCode = 100;
                    if (settingsLauncher != null) {
                        settingsLauncher.launch(settingsIntent, null);
                    }
                }

            }
        }

    }

    /**
     * Milliseconds before AdsTimeoutRunnable runs, so 10000 is 10 s, far shorter than the
     * five-minute HTTP timeouts set in initAdsData.
     */
    public int timeoutMillis = 10000;

    /**
     * Overwritten with the newest activity in each onCreate.
     */
    public static SplashActivity instance;

    /**
     * Both stay null until initAdsData runs; onPause and onResume check them for that.
     */
    public Handler delayHandler;   // Handler for the delayed splash task
    public Runnable delayRunnable; // Task posted after the splash delay
    /**
     * Static, so it outlives a single instance; onCreate resets it to false so the first onResume
     * of a launch does nothing extra, and onPause sets it so the next onResume re-checks state.
     */
    public static boolean wasPaused = false;
    /**
     * Becomes true only when dismissInternetDialog closes a visible dialog; onAvailable and the
     * offline path of onResume set it back to false.
     */
    public boolean internetDialogDismissed = false;
    public static Animation zoomInAnimation;
   public static ImageView logoImage;
   public static File cacheFile;

    /**
     * Does not call super, so pressing back never finishes the splash; it only logs the event to
     * both analytics reporters.
     */
    @Override
    public void onBackPressed() {
        MyApplication.analytics.logEvent("Splash_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Splash_Act_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_splash_screen);

        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Masking with the complement clears only the translucent status bit and keeps every other
        // window flag.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attrs);


        // Let the layout extend behind the status bar
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        MyApplication.analytics.logEvent("Splash_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Splash_Act_onCreate");
        // These statics live as long as the process, so a new launch would otherwise inherit ad
        // and analytics flags from an earlier splash; they are reset here before any ad or network
        // work starts.
        instance = this;
        AdHelper.openAppAdLoaded = false;
        SplashOpenAds.isAdShowing = false;
        SplashOpenAds.isDisabled = false;
        SplashOpenAds.isLaunched = false;
        SplashOpenAds.isAdShowing = false;
        SplashOpenAds.isLoadingAd = false;
        SplashOpenAds.splashAd = null;
        AppOpenAds.isShowingAd = true;
        AnalyticsHelper.retryCount = 4;
        AnalyticsHelper.flushIntervalMillis = 30000;
        AnalyticsHelper.sessionLimit = 1;
        AnalyticsHelper.debugEnabled = false;
        AnalyticsHelper.eventCount = 0;
        AnalyticsHelper.errorCount = 0;
        AnalyticsHelper.trackingEnabled = false;
        wasPaused = false;
        AdConfigManager.dialogShown = false;
        AdHelper.appOpenAdUnitIdFlag = false;

        AdHelper adHelper = AdHelper.instance;
        if (adHelper.preferences == null) {
            adHelper.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // The preference defaults to false, so on a fresh install this block is skipped and the
        // AdHelper id fields are left as they are.
        boolean isFirstTime = adHelper.preferences.getBoolean("fristTime_AdsLoad", false);
        if (isFirstTime) {
            MyApplication.analytics.logEvent("Splash_Act_preffrences", new Bundle());
            YandexMetrica.reportEvent("Splash_Act_preffrences");

            // Copies fourteen stored ad ids, one key each, into the matching AdHelper statics.
            AdHelper.appOpenAdUnitId = AdHelper.instance.getPrefString(this, "GoogleAppOpenAds");
            AdHelper.appOpenAdUnitIdExtra = AdHelper.instance.getPrefString(this, "GoogleAppOpenAdsExtra");
            AdHelper.interstitialAdUnitId = AdHelper.instance.getPrefString(this, "GoogleInterstitialAds");
            AdHelper.interstitialAdUnitIdExtra = AdHelper.instance.getPrefString(this, "GoogleInterstitialAdsExtra");
            AdHelper.bannerAdUnitId = AdHelper.instance.getPrefString(this, "GoogleBannerAds");
            AdHelper.bannerAdUnitIdExtra = AdHelper.instance.getPrefString(this, "GoogleBannerAdsExtra");
            AdHelper.nativeAdUnitId = AdHelper.instance.getPrefString(this, "GoogleNativeAds");
            AdHelper.nativeAdUnitIdExtra = AdHelper.instance.getPrefString(this, "GoogleNativeAdsExtra");
            AdHelper.nativeBannerAdUnitId = AdHelper.instance.getPrefString(this, "GoogleNativeBannerAds");
            AdHelper.nativeBannerAdUnitIdExtra = AdHelper.instance.getPrefString(this, "GoogleNativeBannerAdsExtra");
            AdHelper.facebookInterPlacementId = AdHelper.instance.getPrefString(this, "FB_Inter");
            AdHelper.facebookBannerPlacementId = AdHelper.instance.getPrefString(this, "FB_banner");
            AdHelper.facebookNativePlacementId = AdHelper.instance.getPrefString(this, "FB_Native");
            AdHelper.facebookNativeBannerPlacementId = AdHelper.instance.getPrefString(this, "FB_Native_Banner");
        }

        // Inflate the dialog layout
        ViewGroup rootView = findViewById(android.R.id.content);
        // Inflated with the content view as parent but not attached, so the root's layout params
        // resolve while the dialog keeps the view.
        @SuppressLint("InflateParams") View customDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_internet, rootView, false);

        // Initialize the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customDialogView);
        internetDialog = builder.create();
        // Outside touches do not close it; the close icon or a returning network dismisses it.
        internetDialog.setCanceledOnTouchOutside(false);

        // Set the background drawable to transparent
        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout buttonWifi = customDialogView.findViewById(R.id.button_wifi);
        LinearLayout buttonMobileData = customDialogView.findViewById(R.id.button_mobiledata);
        ImageView ivClose = customDialogView.findViewById(R.id.close);
        // Set listeners on the dialog buttons

        buttonWifi.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Request code 100 makes the return land in onActivityResult, which asks for a network
            // again.
            startActivityForResult(intent, 100);
        });

        buttonMobileData.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            startActivityForResult(intent, 100);
        });
        ivClose.setOnClickListener(v -> {
            internetDialog.dismiss();
            // Sends the whole task to the background without finishing, so onPause follows and the
            // next onResume re-checks connectivity.
            moveTaskToBack(true);
        });
        internetDialog.setOnDismissListener(dialog -> {

            internetDialog.dismiss();
        });

        // Only the online branch starts the fetch; offline, nothing loads until a later onResume
        // runs initAdsData, because networkCallback only hides the dialog.
        if (isOnline(this)) {
            initAdsData();
            MyApplication.analytics.logEvent("Splash_Act_online_users", new Bundle());
            YandexMetrica.reportEvent("Splash_Act_online_users");

        } else {
            showInternetDialog();

            MyApplication.analytics.logEvent("Splash_Act_offline_users", new Bundle());
            YandexMetrica.reportEvent("Splash_Act_offline_users");

        }

        // Registered in both branches, so later connectivity changes show or hide the dialog until
        // onDestroy unregisters the callback.
        try {
            android.net.NetworkRequest request = new android.net.NetworkRequest.Builder()
                    .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();

            android.net.ConnectivityManager manager = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.requestNetwork(request, networkCallback);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                // Registration comes first because settingsLauncher is null until this call; the
                // page then opens as request 100.
                registerSettingsLauncher();
                Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                settingsIntent.setData(Uri.parse("package:" + this.getPackageName()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.launch(settingsIntent, null);
                }
            } catch (Exception retryError) {
                retryError.printStackTrace();
                registerSettingsLauncher();
                Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                settingsIntent.setData(Uri.parse("package:" + this.getPackageName()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.launch(settingsIntent, null);
                }
            }

        }

    }

    /**
     * Sets internetDialogDismissed only when a visible dialog was actually closed; with no dialog,
     * or a hidden one, nothing changes.
     */
    public void dismissInternetDialog() {
        if (internetDialog != null && internetDialog.isShowing()) {
            internetDialog.dismiss();
            internetDialogDismissed = true;
        }
    }

    /**
     * Does nothing when the dialog is missing or already visible, or while a splash ad is flagged
     * as showing, so the dialog never opens over that ad.
     */
    public void showInternetDialog() {
        if (internetDialog != null && !internetDialog.isShowing() && !SplashOpenAds.isAdShowing) {
            internetDialog.show();
        }
    }

    /**
     * Starts the visuals, two timers and an asynchronous config request. Each call starts a fresh
     * request and posts new timers. It throws IllegalArgumentException for an invalid stored base
     * URL, and neither onCreate nor onResume catches it.
     */
    public final void initAdsData() {

        // Find the logo image and the lottie view
         logoImage = findViewById(R.id.text);
         lottieView = findViewById(R.id.lottieAnimationView);

        // Load the animation
         zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        // Apply the animation to the logo image
        logoImage.startAnimation(zoomInAnimation);

        lottieView.playAnimation();

        // A fresh Dialog on each call; onPause dismisses it when it is showing.
        AdConfigManager.updateDialog = new Dialog(this);
        AdConfigManager.splashPending = true;
        MyApplication.analytics.logEvent("GetAdsData_AdsDataLoad",new Bundle());
        YandexMetrica.reportEvent("GetAdsData_AdsDataLoad");
        AdConfigManager.timeoutRunnable = new AdsTimeoutRunnable();
        // Posted on AdConfigManager's handler, not on delayHandler, so onPause does not cancel it.
        AdConfigManager.splashHandler.postDelayed(AdConfigManager.timeoutRunnable, timeoutMillis);
        System.currentTimeMillis();


        // Connect, write and read each allow five minutes, so the client itself gives up on a slow
        // server only long after the 10 s timeout task has run.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build();

        DefaultMethodInvoker platform = DefaultMethodInvoker.INSTANCE;
        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();
        converterFactories.add(new DefaultConverterFactory());



        HttpUrl baseUrl = null;
        // Reads the config_base_url preference and falls back to a built-in default.
        String configBaseUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("config_base_url", "http://203.0.113.10/firebase/api/");

        // Both a null return and an IllegalArgumentException end at the null check below, which
        // reports the raw string.
        try {
            baseUrl = HttpUrl.parse(configBaseUrl);
        } catch (IllegalArgumentException e) {
            // Invalid URL; reported below
        }

        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + configBaseUrl);
        }

// Check if the baseUrl ends with "/"
        if (!"".equals(baseUrl.pathSegments().get(baseUrl.pathSegments().size() - 1))) {
            // For a URL ending in "api/" the last path segment is empty and the check passes; for
            // one ending in "api" it is "api" and this throws.
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }


        Gson gson = new Gson();
        converterFactories.add(new JsonConverterFactory(gson));
        // The same executor goes to the platform call adapter and to the cache.
        Executor callbackExecutor = platform.getCallbackExecutor();
        // The copies keep later changes to the source lists away from the cache; the platform
        // adapter is appended after any listed adapters, and there are none here.
        List callAdapterFactoriesCopy = new ArrayList<>(callAdapterFactories);
        callAdapterFactoriesCopy.add(platform.createCallAdapter(callbackExecutor));
        List converterFactoriesCopy = new ArrayList<>(converterFactories);
// Make a defensive copy of the converters.
        ServiceMethodCache serviceMethodCache = new ServiceMethodCache(
                okHttpClient,
                baseUrl,
                converterFactoriesCopy,
                callAdapterFactoriesCopy,
                callbackExecutor,
                false
        );


        // Validate the provided interface
        if (!AdConfigData.class.isInterface()) {
            // java.lang.reflect.Proxy can only implement interfaces, so this reports a class early
            // instead of failing at proxy creation.
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        // Validate that the interface does not extend other interfaces
        if (AdConfigData.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }

        // Eagerly validate service methods if requested
        if (serviceMethodCache.validateEagerly) {
            // With eager validation on, each non-default method is loaded into the cache now
            // instead of on its first call.
            for (Method method : AdConfigData.class.getDeclaredMethods()) {
                if (!platform.isDefaultMethod(method)) {
                    serviceMethodCache.loadServiceMethod(method);
                }
            }
        }

        // Create the service interface proxy
        AdConfigManager.adConfigData = (AdConfigData) Proxy.newProxyInstance(
                AdConfigData.class.getClassLoader(),
                new Class<?>[]{AdConfigData.class},
                new ServiceProxyHandler(serviceMethodCache, AdConfigData.class)
        );

        // A static reference to this activity, read back on the next lines for the package name.
        AdConfigManager.activity = this;
        // The body becomes {"package_name":"<this app's package name>"}.
        JSONObject requestBody = new JSONObject();

        try {
            requestBody.put("package_name", AdConfigManager.activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType contentType = MediaType.parse("application/json");

        // Convert the JSON object to a string
        String jsonString = requestBody.toString();

        // Encode with the content type's charset, falling back to UTF-8
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            Charset declaredCharset = null;
            try {
                declaredCharset = contentType.charset();
            } catch (IllegalArgumentException e) {
                // Unsupported charset name; UTF-8 is used instead
            }
            // "application/json" carries no charset parameter, so charset() yields null, the text
            // is encoded as UTF-8 and the type becomes "application/json; charset=utf-8"; a
            // declared charset would be used as given.
            if (declaredCharset == null) {
                charset = StandardCharsets.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            } else {
                charset = declaredCharset;
            }
        }

        // The bytes use the same charset the content type now declares, so the header and the
        // encoding agree.
        RequestBody body = RequestBody.create(contentType, jsonString.getBytes(charset));



// Enqueue the API call and pass the result to the AdConfigCallback
        AdConfigManager.adConfigData.fetchConfig(body).enqueue(new AdConfigCallback());


        // new Handler() binds to the calling thread's looper, the main thread for both callers
        // here. A new one replaces the old on each call, so onPause cancels only the most recent
        // delay task.
        delayHandler = new Handler();
        delayRunnable = new SplashDelayRunnable(this);
        // 4000 ms on this path; onResume reposts the same runnable after 3000 ms.
        delayHandler.postDelayed(delayRunnable, 4000);
    }

    /**
     * A field initializer runs at construction, before onCreate, so the callback exists when
     * requestNetwork is called. Without a Handler argument the system invokes it on its own
     * thread, so dialog work is posted with runOnUiThread.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull android.net.Network network) {
            super.onAvailable(network);
            Objects.toString(network);
            // Dialog work is skipped once the activity is finishing.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      dismissInternetDialog();
                                      // Cleared right after dismissing, so a restored network
                                      // leaves internetDialogDismissed false.
                                      internetDialogDismissed = false;
                                  }
                              }
                );
            }
        }

        @Override
        public void onLost(@NonNull android.net.Network network) {
            super.onLost(network);
            Objects.toString(network);
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Still subject to showInternetDialog's checks, so nothing
                                      // appears while a splash ad is showing or the dialog is
                                      // already up.
                                      showInternetDialog();
                                  }
                              }
                );
            }
        }

        @Override
        public void onCapabilitiesChanged(@NonNull android.net.Network network,
                                          @NonNull android.net.NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);

            networkCapabilities.hasCapability(
                    android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED);

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.analytics.logEvent("Splash_Act_onDestroy", new Bundle());
        YandexMetrica.reportEvent("Splash_Act_onDestroy");
        // Clears the static splash ad so a later launch starts without it.
        SplashOpenAds.splashAd = null;
        // Unregistering ends the network request started in onCreate or onActivityResult.
        try {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e) {
            // Not registered: requestNetwork failed in onCreate
        }
    }

    /**
     * The ads timeout on AdConfigManager.splashHandler keeps running through a pause; only the
     * splash delay task is removed here.
     */
    @Override
    public void onPause() {
        super.onPause();
        Objects.toString(delayHandler);
        MyApplication.analytics.logEvent("Splash_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Splash_Act_onPause");
        // Dismiss the updateDialog if it's showing
        if (AdConfigManager.updateDialog != null && AdConfigManager.updateDialog.isShowing()) {
            AdConfigManager.updateDialog.dismiss();
        }
        dismissInternetDialog();
        // Tells the next onResume to re-check dialog and network state.
        wasPaused = true;
        // Remove any pending delayed tasks
        if (delayHandler != null && delayRunnable != null) {
            delayHandler.removeCallbacks(delayRunnable);
        }
    }


    /**
     * Acts only after a pause. If the config dialog was shown, it reposts the delay task or starts
     * initAdsData; otherwise online starts a fresh fetch and offline shows the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("Splash_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Splash_Act_onResume");
        if (wasPaused) {
            wasPaused = false; // Reset flag immediately

            if (AdConfigManager.dialogShown) {
                // If dialog is shown from previous flow, resume delay handling
                if (delayHandler != null && delayRunnable != null) {
                    // 3000 ms here, against 4000 ms on the first run.
                    delayHandler.postDelayed(delayRunnable, 3000); // Handle delayed task
                } else {
                    // Reached when initAdsData has not run in this instance, since that method
                    // creates both the handler and the runnable.
                    initAdsData(); // Fallback to initializing ads data
                }
            } else {
                // Check if device is online and dismiss internet dialog before proceeding
                if (isOnline(this)) {
                    dismissInternetDialog();
                    // Starts a new request and new timers even if a fetch already ran before the
                    // pause.
                    initAdsData();
                } else {
                    // If offline, reset the dismissed flag
                    internetDialogDismissed = false;
                    showInternetDialog(); // Show internet dialog if not already shown
                }
            }
        }
    }


    /**
     * Returns false when the service lookup throws or no network is active; a network that is
     * still connecting counts as online.
     */
    public boolean isOnline(Context context) {
        NetworkInfo netInfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

}
