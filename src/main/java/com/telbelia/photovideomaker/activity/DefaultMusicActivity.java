/*
 * Copies the bundled default songs from raw resources into a "defaultsong" folder under app
 * storage, lists the .mp3 files found there with their durations in a RecyclerView, and shows
 * native ads. onCreate creates the folders and copies any missing songs synchronously, then starts
 * LoadMusicTask, which scans and sorts the folder off the main thread and hands the list to a new
 * MusicAdapter in onPostExecute. Google native ad state lives in static AdHelper fields, so the
 * loaded, requested and pending flags and the cached ad outlive this activity and are shared with
 * other screens. The lifecycle callbacks log analytics events, and onPause releases the preview
 * player held statically by MusicPreviewDialog.
 */
package com.telbelia.photovideomaker.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.model.MusicData;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.StringHelper;
import com.telbelia.photovideomaker.MusicComparator;
import com.telbelia.photovideomaker.FbNativeAdLoadListener;
import com.telbelia.photovideomaker.MusicPreviewDialog;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public class DefaultMusicActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ImageView backImage;
    public ArrayList<MusicData> musicList;
    /**
     * Paired by index with defaultMusicNames: the copy loop in onCreate bounds on this array's
     * length but indexes both, so the two arrays must keep the same length and order.
     */
    public int[] defaultMusicRes = {R.raw.default_1, R.raw.default_2, R.raw.default_3, R.raw.default_4};
    /**
     * Base names for the copied files; ".mp3" is appended, which is also the suffix the scanner
     * requires before listing a file.
     */
    public String[] defaultMusicNames = {"default_1", "default_2", "default_3",
            "default_4"};
    /**
     * Reused for every file scanned in the background; holds the duration in milliseconds as text
     * until it is parsed into track_duration.
     */
    public String durationText;
    public MusicAdapter musicAdapter;
    /**
     * Set by LoadMusicTask to the first track after sorting, and only when the list is non-empty.
     */
    public MusicData selectedMusic;
    public File tempAudioDir;
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * onPause acts on the preview player only when this is non-null.
     */
    public MusicPreviewDialog loadingDialog;
    public FrameLayout tempAdLayout;
    public FrameLayout bottomAdLayout;
    public FrameLayout adPlaceholder;
    public File currentMusicFile;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout contentLayout;
    public boolean triedFallbackAd = false;

    /**
     * Starts a Google native ad request only when the static flags show no ad loaded and none in
     * flight. The load callback caches the ad in AdHelper.cachedNativeBannerAd and places it.
     * Whether or not a request starts, an already cached ad is inflated into the given container
     * at once, so a later screen reuses it without a new request.
     */
    public final void loadNativeAd(final FrameLayout nativeAdContainer, String adUnitId) {
        if (!AdHelper.nativeBannerAdLoaded && !AdHelper.nativeBannerAdRequested) {
            // Marking the request before it is built keeps a second call, such as a retry from a
            // callback, from starting a duplicate load; pending stays true until an ad arrives.
            AdHelper.nativeBannerAdRequested = true;
            AdHelper.nativeBannerAdLoadPending = true;

            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAd -> {


                AdHelper.nativeBannerAdLoaded = true;
                AdHelper.nativeBannerAdLoadPending = false;

                // nativeAdContainer here is the parameter, which shadows the field of the same
                // name, so the ad goes into whichever container the caller passed.
                tempAdLayout.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.VISIBLE);


                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_native_banner_google, null);

                AdHelper.cachedNativeBannerAd = nativeAd;

                populateAdView(nativeAd, nativeAdView);
                // Remove previous ad from container
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);

                // Add the current Ad to the Already created ad container.
            }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AdHelper.cachedNativeBannerAd = null;
                            AdHelper.nativeBannerAdLoaded = false;
                            AdHelper.nativeBannerAdRequested = false;
                            // A click clears the cache and the flags. A replacement is loaded into
                            // adPlaceholder only when nativeBannerAdLoadPending is false, which
                            // is its state after a successful load.
                            if (!AdHelper.nativeBannerAdLoadPending) {
                                loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitId);
                            }
                        }
                        @Override
                        public void onAdFailedToLoad(@NotNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdHelper.cachedNativeBannerAd = null;
                            AdHelper.nativeBannerAdLoaded = false;
                            // triedFallbackAd is per activity instance. A failure therefore
                            // retries with nativeBannerAdUnitIdExtra once, and a second failure does
                            // nothing more. Every failure clears the in-flight flag, so a later
                            // screen can request again.
                            AdHelper.nativeBannerAdRequested = false;
                            if (!triedFallbackAd) {
                                triedFallbackAd = true;
                                loadNativeAd(adPlaceholder, AdHelper.nativeBannerAdUnitIdExtra);
                            }
                        }
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                    }
            ).build();
            // Extras are attached for the AdMob adapter only, through addNetworkExtrasBundle.
            Bundle extras = new Bundle();
            // The content rating sent with the request comes from AdHelper.maxAdContentRating.
            extras.putString("max_ad_content_rating", AdHelper.maxAdContentRating);
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            adLoader.loadAd(adRequest);
        }

        // Runs right after the request is only started, so it can show only an ad cached by an
        // earlier load; the new ad is placed later by the callback above.
        if (AdHelper.cachedNativeBannerAd != null) {
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ads_native_banner_google, null);
            populateAdView(AdHelper.cachedNativeBannerAd, nativeAdView);
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeAdView);
        }
    }

    /**
     * Uses the app-specific external files directory when storage is mounted and that directory
     * exists; otherwise falls back to a "ve" folder under the shared external storage root. Every
     * call re-checks the state, and the result is the root for both ".temp_audio" and
     * "defaultsong".
     */
    public String getAppStoragePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalFilesDir = getExternalFilesDir("/");
            if (externalFilesDir == null || !externalFilesDir.isDirectory()) {
                return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
            } else {
                return externalFilesDir.getPath();
            }
        }
        return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
    }

    /**
     * The String argument is never read: doInBackground always scans the fixed song folder. The
     * dialog shown in onPreExecute cannot be cancelled and is dismissed only in onPostExecute,
     * which runs on the main thread after the scan, so the adapter is built from the finished
     * list.
     */
    public class LoadMusicTask extends AsyncTask<String, Void, Void> {
        public ProgressDialog dialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DefaultMusicActivity.this);
            dialog.setTitle("Please wait");
            dialog.setCancelable(false);
            dialog.setMessage("Loading Music...");
            dialog.show();
        }

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(String... musicDir) {
            ArrayList<MusicData> tempMusicList = new ArrayList<>();
            // The same folder onCreate copies into; because that copy finishes before the task is
            // executed, the scan sees all copied songs.
            File songDir = new File(getAppStoragePath(), StringHelper.newBuilder("defaultsong").append(File.separator).toString());

            File[] files = songDir.listFiles();
            tempMusicList.clear();
            if (files != null) {
                for (File file : files) {
                    files.toString();
                    file.getAbsolutePath();
                    MusicData musicData = new MusicData();
                    musicData.track_data = file.getAbsolutePath();
                    musicData.track_displayName = file.getName();

                    // MediaPlayer.create returns null when the file cannot be opened. In that case
                    // the null check skips reading its duration, and the track is listed as 0.
                    MediaPlayer mediaPlayer = MediaPlayer.create(DefaultMusicActivity.this, Uri.parse(file.getAbsolutePath()));
                    String.valueOf(mediaPlayer);
                    durationText = "0";
                    if (mediaPlayer != null) {
                        durationText = String.valueOf(mediaPlayer.getDuration());
                        mediaPlayer.release();
                    }

                    // durationText is either "0" or the digits from getDuration, so the parse
                    // always gets a numeric string.
                    musicData.track_duration = Long.parseLong(durationText);

                    file.getName();
                    // The suffix test is case-sensitive, so a name ending in ".MP3" is skipped,
                    // even though its duration was already read above.
                    if (file.getName().endsWith(".mp3") && !tempMusicList.contains(file)) {
                        tempMusicList.add(musicData);

                        tempMusicList.toString();
                    }
                }
            }

            // MusicComparator decides the order; a list of zero or one entries is left as is.
            if ((files != null) && (tempMusicList.size() > 1)) {
                Collections.sort(tempMusicList, new MusicComparator(DefaultMusicActivity.this));
            }

            tempMusicList.toString();
            // The field is replaced with a new list rather than changed in place, so an existing
            // adapter keeps its own reference.
            musicList = tempMusicList;
            musicList.size();
            // The first listed track, if any, becomes the initial selection.
            if (!musicList.isEmpty()) {
                selectedMusic = musicList.get(0);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            dialog.dismiss();
            // A new adapter and a vertical LinearLayoutManager are set on each completed load.
            musicAdapter = new MusicAdapter(DefaultMusicActivity.this, musicList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(musicAdapter);
        }
    }


    /**
     * Binds each MusicData to a row showing its name and formatted duration. The Context argument
     * is not stored; the outer activity is reached through the activity field.
     */
    public class MusicAdapter extends RecyclerView.Adapter {
        public ArrayList<MusicData> musicList;
        public final DefaultMusicActivity activity = DefaultMusicActivity.this;

        public MusicAdapter(Context context, ArrayList<MusicData> musicDataList) {
            this.musicList = musicDataList;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MusicViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.default_music_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MusicViewHolder holder = (MusicViewHolder) viewHolder;
            holder.titleView.setText(musicList.get(position).track_displayName);

            String prefix = "";
            // Format the duration as [h:]m:ss
            long trackDuration = musicList.get(position).track_duration;
            // Example: 3,725,000 ms gives hours 1 and remainder 125,000, then minutes 2 and
            // seconds 5, shown as "1:2:05"; 65,000 ms shows "1:05". Minutes are not zero-padded.
            // The remainder is below 3,600,000, so casting it to int before the division cannot
            // overflow.
            int hours = (int) (trackDuration / 3600000L);
            long remainder = trackDuration % 3600000L;
            int minutes = (int) remainder / 60000;
            int seconds = (int) (remainder % 60000L / 1000L);
            holder.durationView.setText(StringHelper.newBuilder(prefix).append((hours > 0 ? hours + ":" : "") + minutes + ":"
                    + (seconds < 10 ? StringHelper.concat("0", seconds) : StringHelper.concat("", seconds))).toString());
            // Each row's listener receives the adapter and the bound position.
            holder.itemView.setOnClickListener(new DefaultMusicTrackClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }

        /**
         * Applies the same mounted-state and fallback rules as the activity's own
         * getAppStoragePath.
         */
        public String getAppStoragePath() {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalFilesDir = getExternalFilesDir("/");
                if (externalFilesDir == null || !externalFilesDir.isDirectory()) {
                    return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
                } else {
                    return externalFilesDir.getPath();
                }
            }
            return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
        }


        public class MusicViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView durationView;

            /**
             * Looks up the row views once per holder so that onBindViewHolder only sets their
             * text.
             */
            public MusicViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                durationView = itemView.findViewById(R.id.music_duration);
                LinearLayout useButton = itemView.findViewById(R.id.use_btn);
            }
        }
    }

    /**
     * The order matters: views are looked up before any ad or list code touches them, the folders
     * are created before the copy, and the copy runs on the main thread before LoadMusicTask
     * starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_music);
        AnalyticsHelper.logEvent(this, "DefMusAct_onCreate");

        nativeAdContainer = findViewById(R.id.native_ad_container);
        tempAdLayout = findViewById(R.id.lytTemp1);
        bottomAdLayout = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // The Facebook native banner is requested only when AdHelper reports a network;
        // FbNativeAdLoadListener receives this activity to handle the result.
        if (AdHelper.isNetworkAvailable(this)) {
            nativeBannerAd = new NativeBannerAd(this, AdHelper.facebookNativeBannerPlacementId);
            FbNativeAdLoadListener nativeBanneradListener = new FbNativeAdLoadListener(this);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeBanneradListener).build());
        }


        backImage = findViewById(R.id.back_img);
        recyclerView = findViewById(R.id.recyclerView);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        getAppStoragePath();
        tempAudioDir = new File(getAppStoragePath(), ".temp_audio");
        if (!tempAudioDir.exists()) {
            tempAudioDir.mkdirs();
        }

        // Built with a trailing separator; it is the same path LoadMusicTask scans.
        File musicStorageFile = new File(getAppStoragePath(), StringHelper.newBuilder("defaultsong").append(File.separator).toString());
        if (!musicStorageFile.exists()) {
            musicStorageFile.mkdirs();
        }

        // Copy the bundled default songs to storage when they are missing
        int i = 0;
        while (i < defaultMusicRes.length) {
            String fileName = defaultMusicNames[i] + ".mp3";
            currentMusicFile = new File(musicStorageFile, "" + fileName);
            // Only a missing file is copied, so each song is written once; a file that already
            // exists is not checked for size or content.
            if (!currentMusicFile.exists()) {
                currentMusicFile.toString();
                try (InputStream input = getResources().openRawResource(defaultMusicRes[i]);
                     FileOutputStream out = new FileOutputStream(currentMusicFile)) {
                    // Copies in 1 KB chunks; read returns -1 at the end of the stream, and the
                    // loop also stops on 0.
                    byte[] buff = new byte[1024];
                    while (true) {
                        int read = input.read(buff);
                        if (read <= 0) {
                            break;
                        }
                        out.write(buff, 0, read);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // A partial copy is removed, so the next start copies the song again.
                    currentMusicFile.delete();
                }
            }
            i++;
        }



        // The task runs after all copies have finished, so its scan includes them.
        new LoadMusicTask().execute(new String[]{"external"});
        MyApplication.analytics.logEvent("Default_Mus_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Default_Mus_Act_onCreate");
    }



    @Override
    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("Default_Mus_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Default_Mus_Act_onPause");
        try {


            // The shared player in MusicPreviewDialog is released, and the dialog dismissed, only
            // when both exist. Any exception here is ignored, so pausing never fails.
            if (loadingDialog != null && MusicPreviewDialog.mediaPlayer != null) {
                MusicPreviewDialog.releasePlayer();
                loadingDialog.dismiss();

            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        // Back navigation is passed to the dispatcher before the three back-press events are
        // logged.
        onBackPressedDispatcher.onBackPressed();
        MyApplication.analytics.logEvent("Default_Mus_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Default_Mus_Act_onBackPressed");
        AnalyticsHelper.logEvent(this, "DefMusAct_onback");
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("Default_Mus_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Default_Mus_Act_onResume");

    }


    @Override
    public void onStart() {
        super.onStart();

        MyApplication.analytics.logEvent("Default_Mus_Act_onStart", new Bundle());
        YandexMetrica.reportEvent("Default_Mus_Act_onStart");
    }



    /**
     * Binds the headline, body, icon and call-to-action views by id and fills them from the ad. A
     * missing body or call to action is made INVISIBLE, so it keeps its space, while a missing
     * icon is made GONE and collapses. The headline is set without a null check.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }




        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Registered only after every asset view is assigned and filled, so the ad object is
        // attached to a fully populated view.
        nativeAdView.setNativeAd(nativeAd);
    }

}
