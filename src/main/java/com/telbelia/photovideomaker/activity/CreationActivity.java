/*
 * Lists the stored video records whose files still exist, in reverse query order, and shows native
 * ads beside them. onCreate binds the views, requests a Facebook banner when a network is
 * available, fetches the database and runs VideoLoadTask. That task filters the records off the
 * main thread and then builds a fresh adapter on it. loadNativeAd drives AdMob native ads through
 * static AdHelper flags that every instance shares, so a single cached ad can be reused. A
 * RESULT_OK result for request 3001 deletes the static selectedVideo record and reloads the list.
 */
package com.telbelia.photovideomaker.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbelia.photovideomaker.DB.VMDatabase;
import com.telbelia.photovideomaker.DB.VMVideoHistory;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.PlayCallbackImpl;
import com.telbelia.photovideomaker.CreationNativeAdListener;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.FacebookInterstitial;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.telbelia.photovideomaker.VideoHistoryAdapter;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class CreationActivity extends BaseActivity {
    public static CreationActivity instance = null;
    /**
     * Static so the background task can reach it; onCreate assigns it before the first load.
     */
    public static VMDatabase database;
    /**
     * The record deleted on a successful 3001 result; this class only reads and clears it.
     */
    public static VMVideoHistory selectedVideo;
    public LinearLayout containerLayout;
    public VideoHistoryAdapter videoAdapter;
    /**
     * Replaced, not refilled, by each finished load; the adapter built from it holds the same list
     * object.
     */
    public ArrayList<VMVideoHistory> videoHistory = new ArrayList();
    public ArrayList<File> fileList = new ArrayList();
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ProgressBar progressBar;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    /**
     * Per instance, so each screen retries a failed AdMob load at most once.
     */
    public boolean retried = false;
    public FrameLayout adPlaceholder;
    /**
     * Placeholder hidden as soon as an AdMob native ad arrives.
     */
    public FrameLayout lytTemp1;
    public FrameLayout lin_bottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        FacebookInterstitial.loadInterstitial(CreationActivity.this);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        lytTemp1 = findViewById(R.id.lytTemp1);
        lin_bottom = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // The Facebook banner is only requested when AdHelper reports a network; its callbacks go
        // to CreationNativeAdListener with this activity.
        if (AdHelper.isNetworkAvailable(CreationActivity.this)) {
            nativeBannerAd = new NativeBannerAd(this, AdHelper.facebookNativeBannerPlacementId);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new CreationNativeAdListener(CreationActivity.this)).build());
        }

        AnalyticsHelper.logEvent(this, "CreAct");
        // Static reference, replaced by each new instance and cleared when that instance is destroyed.
        CreationActivity.instance = this;

        this.progressBar = this.findViewById(R.id.progressbar);

        this.emptyText = this.findViewById(R.id.text);


        this.recyclerView = this.findViewById(R.id.Recyclerview_data);

        // The back arrow routes through onBackPressed, so it gets the same handling and logging as
        // the system back key.
        this.findViewById(R.id.back_img).setOnClickListener(new BackClickListener(this));
        String rootPath = Environment.getExternalStorageDirectory().toString();
        String path = rootPath + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
        File appDir = new File(path + getResources().getString(R.string.app_name));
        // Must be set before the task runs, because doInBackground reads this static field.
        database = VMDatabase.getInstance(this);
        // The empty String array only fills the varargs; doInBackground ignores its params.
        new CreationActivity.VideoLoadTask().execute(new String[0]);
        Objects.toString(videoHistory);

        // Lifecycle steps here log the same event name to both Firebase Analytics and
        // YandexMetrica.
        MyApplication.analytics.logEvent("Creation_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Creation_Act_onCreate");
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker; a new
     * task is made for each load because an AsyncTask can execute only once, so loaded starts
     * empty every time.
     */
    public class VideoLoadTask extends AsyncTask<String, Integer, String> {
        public ArrayList<VMVideoHistory> loaded = new ArrayList();

        public VideoLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CreationActivity.this.progressBar.setVisibility(View.VISIBLE);
            // The background pass fills a list of its own; videoHistory stays as the shown adapter
            // holds it until onPostExecute puts the new list in its place.
            CreationActivity.this.fileList.clear();
        }

        @Override
        public String doInBackground(String... params) {
            ArrayList<VMVideoHistory> records = new ArrayList();
            // The cast needs the DAO's list to be an ArrayList at runtime; the empty list created
            // above is dropped.
            records = (ArrayList) CreationActivity.database.vmDuo().getAllVideoData();
            for (int i = 0; i < records.size(); i++) {
                String path = records.get(i).getPath();
                // Records with a null path, or whose file is gone from disk, are left out of the
                // list but stay in the database.
                if (path != null) {
                    File file = new File(records.get(i).getPath());
                    if (file.exists()) {
                        file = new File(records.get(i).getPath());
                        if (file.exists()) {
                            loaded.add(records.get(i));
                        }
                    }
                }
            }
            // The String result is unused; onPostExecute reads loaded instead.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            CreationActivity.this.videoHistory = loaded;
            // Reversing puts the last record of the query first, so rows A, B, C display as C, B,
            // A.
            Collections.reverse(CreationActivity.this.videoHistory);
            // A new adapter is built on every load rather than updating the old one, with a
            // PlayCallbackImpl given this activity.
            CreationActivity.this.videoAdapter = new VideoHistoryAdapter(CreationActivity.this.videoHistory, CreationActivity.this, new PlayCallbackImpl(CreationActivity.this));
            CreationActivity.this.progressBar.setVisibility(View.GONE);
            // The empty-state text shows only when no record survived the filter.
            if (CreationActivity.this.videoHistory.size() != 0) {
                CreationActivity.this.emptyText.setVisibility(View.GONE);
            } else {
                CreationActivity.this.emptyText.setVisibility(View.VISIBLE);
            }
            // Layout manager and item animator are set again on each load before the new adapter
            // replaces the old one.
            CreationActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(CreationActivity.this));
            CreationActivity.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            CreationActivity.this.recyclerView.setAdapter(CreationActivity.this.videoAdapter);
        }
    }

    public final void loadNativeAd(final FrameLayout nativeAdLayout, String admobId) {
        // Loads only when no ad is held and no request is pending. nativeBannerAdRequested and
        // nativeBannerAdLoadPending are set before the request so repeated calls skip it.
        if (!AdHelper.nativeBannerAdLoaded && !AdHelper.nativeBannerAdRequested) {
            AdHelper.nativeBannerAdRequested = true;
            AdHelper.nativeBannerAdLoadPending = true;
            // The builder ties the given ad unit id to a listener that renders each loaded ad into
            // nativeAdLayout, the layout passed to this call.
            AdLoader adLoader = new AdLoader.Builder(this, admobId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // This flag blocks further loads until a failure or click clears it. Clearing
                    // nativeBannerAdLoadPending lets a click trigger a replacement.
                    AdHelper.nativeBannerAdLoaded = true;
                    AdHelper.nativeBannerAdLoadPending = false;
                    // lytTemp1 is hidden even when the target layout is adPlaceholder from a
                    // retry.
                    lytTemp1.setVisibility(View.GONE);
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    // Inflated with no parent; removeAllViews below clears any earlier ad first,
                    // so the layout holds one ad view.
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_native_banner_google, null);
                    // Cached so later calls, from this or another instance, can show it without a
                    // new request.
                    AdHelper.cachedNativeBannerAd = nativeAd;
                    populateAdView(nativeAd, adView);
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(adView);
                }

            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdHelper.cachedNativeBannerAd = null;
                    AdHelper.nativeBannerAdLoaded = false;
                    // The load is no longer in flight, so the guard above lets the next request
                    // pass. One retry per activity instance, using nativeBannerAdUnitIdExtra into
                    // adPlaceholder.
                    AdHelper.nativeBannerAdRequested = false;
                    if (!retried) {
                        retried = true;
                        // This recursive call passes the guard because both checked flags are now
                        // false, and retried stops a second failure from looping.
                        loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitIdExtra);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped and, unless a request is still pending, replaced by
                    // a fresh load with nativeBannerAdUnitId.
                    AdHelper.cachedNativeBannerAd = null;
                    AdHelper.nativeBannerAdLoaded = false;
                    AdHelper.nativeBannerAdRequested = false;
                    if (!AdHelper.nativeBannerAdLoadPending) {
                        // The replacement loads into adPlaceholder with the primary unit id,
                        // whichever layout showed the clicked ad.
                        loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitId);
                    }
                }
            }).build();

            Bundle bundle = new Bundle();
            // Caps the ad content rating at AdHelper.maxAdContentRating through the AdMob extras
            // bundle.
            bundle.putString("max_ad_content_rating", AdHelper.maxAdContentRating);
            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            // The request is asynchronous and its callbacks run later, so on a first call the
            // block below finds no cached ad and shows nothing yet.
            adLoader.loadAd(request);
        }

        // Runs whether or not a request was just made, so a caller arriving after a successful
        // load shows the cached ad right away.
        if (AdHelper.cachedNativeBannerAd != null) {
            NativeAdView cachedAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_native_banner_google, null);
            populateAdView(AdHelper.cachedNativeBannerAd, cachedAdView);
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(cachedAdView);
        }
    }

    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        // Asset views are registered before they are filled, and setNativeAd at the end binds the
        // ad only once every asset is set.
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call to action is made INVISIBLE and keeps its space; a missing icon
        // is made GONE and frees its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyApplication.analytics.logEvent("SongDFrg_onActivityResult", new Bundle());
        // Results for any other request code are ignored once the event above is logged.
        if (requestCode != 3001) {
            return;
        }
        // The list reloads and the toast shows even when selectedVideo is null.
        if (resultCode == RESULT_OK) {
            if (selectedVideo != null) {
                // The record is removed before the reload so the new list leaves it out, and
                // clearing selectedVideo stops a repeat result from deleting again.
                database.vmDuo().deletevmdata(selectedVideo);
                selectedVideo = null;
            }
            // A fresh task is needed, since the earlier one has already run.
            new CreationActivity.VideoLoadTask().execute(new String[0]);
            Toast.makeText(this, "Delete Sucessfully..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling goes to the inherited backHandler; super.onBackPressed is not called here.
        backHandler.handleBack();
        MyApplication.analytics.logEvent("Creation_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Creation_Act_onBackPressed");
        AnalyticsHelper.logEvent(CreationActivity.this, "CreAct_onback");
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("Creation_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Creation_Act_onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("Creation_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Creation_Act_onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check lets an older instance destroyed after a newer one was created leave
        // the newer reference in place.
        if (instance == this) {
            instance = null;
        }
    }
}
