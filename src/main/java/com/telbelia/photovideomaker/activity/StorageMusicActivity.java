/*
 * Lists the device's music tracks for picking, and fills the screen's ad slots. onCreate queries
 * MediaStore for music rows, newest modified first, and keeps those whose file path ends in ".mp3"
 * and whose duration is above zero. It hands that list to the inner MusicAdapter, which shows each
 * title and a formatted duration in one column. The search action view re-filters the full list by
 * title on each keystroke and swaps the adapter's list. loadNativeAd requests a Google native ad
 * only when static flags in AdHelper show none loaded or in flight, caches the result there, and
 * reuses the cached ad on later calls; onCreate separately starts a Facebook native banner load.
 */
package com.telbelia.photovideomaker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.model.MusicData;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.StringHelper;
import com.telbelia.photovideomaker.NativeBannerAdListener;
import com.telbelia.photovideomaker.MusicPlayerDialog;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class StorageMusicActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView emptyText;

    /**
     * Full list of tracks found by onCreate. Search always filters from this list, so shortening
     * the query brings rows back. The adapter starts out holding this same list.
     */
    public ArrayList<MusicData> musicItems = new ArrayList();
    public ArrayList<MusicData> musicList;
    public MusicPlayerDialog musicDialog;
    /**
     * Scratch flag reused for each cursor row in onCreate; it ends up holding the result for the
     * last row read.
     */
    public boolean isMp3;
    public MusicAdapter adapter;
    /**
     * Set to the first track kept, which is the most recently modified because of the query's sort
     * order; stays null when no track is found.
     */
    public MusicData selectedMusic;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public LinearLayout adLayout;

    public FrameLayout tempAdContainer;
    /**
     * Limits the Google ad retry with the extra unit id to one per activity instance.
     */
    public boolean adRetried = false;

    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholder, linearBottom;
    public NativeBannerAd nativeBannerAd;

    public boolean collapseSearchOnClick = false;


    /**
     * Reads and writes shared static state in AdHelper. nativeBannerAdRequested blocks a second
     * request while one is out or after one has loaded. nativeBannerAdLoadPending marks a load
     * that has not yet succeeded, and cachedNativeBannerAd holds the last loaded ad. A freshly
     * requested ad is shown by onNativeAdLoaded, while the block at the end shows an ad cached by
     * an earlier load.
     */
    public final void loadNativeAd(FrameLayout adContainer, String unitId) {
        if (!AdHelper.nativeBannerAdLoaded && !AdHelper.nativeBannerAdRequested) {

            // Both flags are set before the request is sent, so a second call made while it is in
            // flight skips this whole block.
            AdHelper.nativeBannerAdRequested = true;
            AdHelper.nativeBannerAdLoadPending = true;
            AdLoader adLoader = new AdLoader.Builder(StorageMusicActivity.this, unitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdHelper.nativeBannerAdLoaded = true;
                            AdHelper.nativeBannerAdLoadPending = false;
                            // Swaps the placeholder view for the container only once an ad exists,
                            // so the slot is not shown empty.
                            tempAdContainer.setVisibility(View.GONE);
                            adContainer.setVisibility(View.VISIBLE);
                            @SuppressLint("InflateParams")
                            NativeAdView adView = (NativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ads_native_banner_google, null);
                            // Cached statically so later calls to this method, from any instance,
                            // show the same ad without another request.
                            AdHelper.cachedNativeBannerAd = nativeAd;
                            populateNativeAdView(nativeAd, adView);
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    })
                    .withAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AdHelper.cachedNativeBannerAd = null;
                            AdHelper.nativeBannerAdLoaded = false;
                            AdHelper.nativeBannerAdRequested = false;
                            // The replacement is always loaded into adPlaceholder, whatever
                            // container the first call used. It is skipped while
                            // nativeBannerAdLoadPending is true, and a successful load sets
                            // that flag to false.
                            if (!AdHelper.nativeBannerAdLoadPending)
                                loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitId);
                        }

                        @Override
                        public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdHelper.cachedNativeBannerAd = null;
                            AdHelper.nativeBannerAdLoaded = false;
                            // adRetried belongs to this activity, so a failure retries once with
                            // nativeBannerAdUnitIdExtra. Every failure clears nativeBannerAdRequested, so the
                            // guard above lets a later request pass.
                            AdHelper.nativeBannerAdRequested = false;
                            if (!adRetried) {
                                adRetried = true;
                                loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitIdExtra);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    })
                    .build();
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", AdHelper.maxAdContentRating);
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
        // Runs whether or not a request was just sent. If an earlier load cached an ad, a fresh
        // view is inflated for it and replaces whatever the container held, so repeat calls do not
        // stack ad views.
        if (AdHelper.cachedNativeBannerAd != null) {
            @SuppressLint("InflateParams")
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ads_native_banner_google, null);
            populateNativeAdView(AdHelper.cachedNativeBannerAd, adView);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Binds the ad's assets to the child views of the inflated layout. The asset views are
     * registered on the NativeAdView before setNativeAd at the end, which hands the ad and its
     * registered views to the SDK.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call-to-action is hidden with INVISIBLE, which keeps its space in the
        // layout, while a missing icon below uses GONE and collapses its space.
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
    public void onBackPressed() {
        // Delegates back handling to the dispatcher, then logs the event to three analytics
        // services. The toolbar's navigation button routes here too, so both paths log.
        onBackPressedDispatcher.onBackPressed();
        MyApplication.analytics.logEvent("Storage_Mus_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Storage_Mus_Act_onBackPressed");
        AnalyticsHelper.logEvent(StorageMusicActivity.this, "StoMusAct_onback");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_music);
        AnalyticsHelper.logEvent(StorageMusicActivity.this, "StoMusAct_onCreate");

        nativeAdContainer = findViewById(R.id.native_ad_container);
        tempAdContainer = findViewById(R.id.lytTemp1);
        linearBottom = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // The Facebook native banner is requested only when a network is available; its result is
        // handled by NativeBannerAdListener, which is given this activity.
        if (AdHelper.isNetworkAvailable(this)) {
            nativeBannerAd = new NativeBannerAd(this, AdHelper.facebookNativeBannerPlacementId);
            NativeBannerAdListener nativeBannerAdListener = new NativeBannerAdListener(this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeBannerAdListener).build());
        }

        toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle("");
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        getDelegate().setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StorageMusicActivity.this.onBackPressed();
            }
        });

        String appFolderPath = "";
        String storageState = Environment.getExternalStorageState();
        File externalFilesDir;
        // The app-specific external files folder is used when external storage is mounted and the
        // folder exists as a directory; otherwise the path falls back to a "ve" folder under the
        // external storage root. The assignment inside the condition runs only when storage is
        // mounted.
        if (Environment.MEDIA_MOUNTED.equals(storageState)
                && (externalFilesDir = getExternalFilesDir("/")) != null && externalFilesDir.isDirectory()) {
            appFolderPath = externalFilesDir.getPath();
        } else {
            appFolderPath = new File(Environment.getExternalStorageDirectory(), "ve").getPath();
        }
        this.recyclerView = findViewById(R.id.Recyclerview_data);
        this.emptyText = findViewById(R.id.text);
        ArrayList<MusicData> tracks = new ArrayList<>();
        // Selects only rows flagged as music, newest modified first. The _data column gives the
        // file path used for the .mp3 check.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, "date_modified DESC");
        // A null cursor lists nothing; the cursor is closed once read.
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex("_id");
            int titleColumn = cursor.getColumnIndex("title");
            int displayNameColumn = cursor.getColumnIndex("_display_name");
            int dataColumn = cursor.getColumnIndex("_data");
            int durationColumn = cursor.getColumnIndex("duration");
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                boolean isEmpty = TextUtils.isEmpty(path);
                // Reset per row so a null or empty path counts as not mp3 instead of keeping the
                // previous row's result. The suffix test is case-sensitive, so a path ending in
                // ".MP3" is skipped.
                this.isMp3 = false;
                if (!isEmpty) {
                    this.isMp3 = path.endsWith(".mp3");
                }
                // Rows with zero or negative duration are dropped, so every listed track has a
                // positive length for the duration text.
                if (this.isMp3 && cursor.getLong(durationColumn) > 0) {
                    MusicData musicData = new MusicData();
                    musicData.setTrack_Title(cursor.getString(titleColumn));
                    musicData.setTrack_displayName(cursor.getString(displayNameColumn));
                    musicData.setTrack_data(path);
                    musicData.setTrack_duration(cursor.getLong(durationColumn));
                    tracks.add(musicData);
                }
            }
            cursor.close();
        }
        // tracks is never null here, so the null check below only guards the field; an empty
        // result shows the empty-state text.
        this.musicItems = tracks;
        if (this.musicItems != null && !this.musicItems.isEmpty()) {
            this.emptyText.setVisibility(View.GONE);
            this.selectedMusic = this.musicItems.get(0);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
        }
        // A grid with span count 1 lays the rows out as a single vertical list.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.adapter = new MusicAdapter(this, this.musicItems);
        this.recyclerView.setAdapter(this.adapter);
        MyApplication.analytics.logEvent("Storage_Mus_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Storage_Mus_Act_onCreate");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_item, menu);
        this.searchMenuItem = menu.findItem(R.id.action_search);
        this.searchView = new SearchView(getSupportActionBar().getThemedContext());
        // COLLAPSE_ACTION_VIEW lets the search item expand into the SearchView set on the next
        // line and collapse back to an icon.
        this.searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchMenuItem.setActionView(this.searchView);
        this.searchView.setQueryHint("Type Something..");
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Returning true marks the change as handled, while submit returns false so the
            // default submit behavior applies.
            public boolean onQueryTextChange(String newText) {
                ArrayList<MusicData> matches = new ArrayList<>();
                // Case-insensitive substring match on the title against the full list. An empty
                // query matches every track, since any string contains "", so clearing the box
                // restores all rows. Example: "ro" matches "Rock Song" and "Hero".
                for (MusicData music : musicItems) {
                    if (music.getTrack_Title().toLowerCase().contains(newText.toLowerCase())) {
                        matches.add(music);
                    }
                }
                // Replaces the adapter's list reference rather than editing musicItems, so the
                // full list stays intact for the next query; notifyDataSetChanged redraws all
                // rows.
                adapter.musics = matches;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        return true;
    }



    @Override
    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("Storage_Mus_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Storage_Mus_Act_onPause");
        try {
            // Stops playback when the screen leaves the foreground: the shared static player is
            // paused and released and the dialog is dismissed. Any exception from these calls is
            // swallowed, so pausing the activity does not crash.
            if (this.musicDialog != null && MusicPlayerDialog.mediaPlayer != null) {
                MusicPlayerDialog.mediaPlayer.pause();
                MusicPlayerDialog.mediaPlayer.release();
                this.musicDialog.dismiss();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("Storage_Mus_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Storage_Mus_Act_onResume");
    }

    /**
     * Binds MusicData rows to the default_music_list layout. The rows shown are whatever musics
     * currently references, which the search listener swaps out.
     */
    public class MusicAdapter extends RecyclerView.Adapter {
        public Context context;
        public final StorageMusicActivity activity = StorageMusicActivity.this;
        public ArrayList<MusicData> musics = new ArrayList<>();

        public class MusicViewHolder extends RecyclerView.ViewHolder {
            /**
             * Field initializers run after super(itemView) returns, so itemView is already set
             * when these lookups run.
             */
            public TextView titleView = itemView.findViewById(R.id.title);
            public TextView durationView = itemView.findViewById(R.id.music_duration);

            public MusicViewHolder(View itemView) {
                super(itemView);
            }
        }

        public MusicAdapter(Context context, ArrayList<MusicData> musics) {
            this.context = context;
            this.musics = musics;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the parent's layout params apply while RecyclerView itself
            // attaches the row.
            return new MusicViewHolder(LayoutInflater.from(this.context).inflate(R.layout.default_music_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MusicViewHolder musicViewHolder = (MusicViewHolder) viewHolder;
            musicViewHolder.titleView.setText(this.musics.get(position).getTrack_Title());
            StringBuilder sb = StringHelper.builderOf("");
            long duration = this.musics.get(position).track_duration;
            // Formats milliseconds as h:m:ss and drops the hour part when it is zero. Minutes are
            // not zero-padded but seconds are. Example: 3,725,000 ms gives hours 1, the remainder
            // 125,000 gives minutes 2 and then seconds 5, shown as "1:2:05"; 185,000 ms shows
            // "3:05".
            int hours = (int) (duration / 3600000);
            StringBuilder timeBuilder = new StringBuilder();
            String blank = "";
            timeBuilder.append(hours > 0 ? hours + ":" : blank);
            int minutes = (int) ((duration % 3600000) / 60000);
            timeBuilder.append(minutes + ":");
            int seconds = (int) (((duration % 3600000) % 60000) / 1000);
            timeBuilder.append(seconds < 10 ? StringHelper.concat("0", seconds) : StringHelper.concat(blank, seconds));
            sb.append(timeBuilder.toString());
            musicViewHolder.durationView.setText(sb.toString());
            // Splits the duration into parts again; the results are not used.
            long totalDuration = this.musics.get(position).track_duration;
            try {
                long hourCount = totalDuration / 3600000;
                long withoutHours = totalDuration - 3600000 * hourCount;
                long minuteCount = withoutHours / 60000;
                String.valueOf(minuteCount).equals(Integer.valueOf(0));
                String secondsText = String.valueOf(withoutHours - minuteCount * 60000);
                if (secondsText.length() >= 2) {
                    secondsText.substring(0, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener gets the position at bind time, which indexes into musics as it was
            // then. After a search swaps the list, notifyDataSetChanged rebinds the rows with new
            // positions.
            musicViewHolder.itemView.setOnClickListener(new StorageMusicTrackClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Counts the current list, so it shrinks to the search matches while a query is
            // active.
            return this.musics.size();
        }
    }
}
