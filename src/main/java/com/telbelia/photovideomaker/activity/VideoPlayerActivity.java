/*
 * Plays back one finished video whose file path arrives in the launching intent, and offers
 * buttons to share it, return home, or leave, while showing ads and, on some visits, a rate
 * dialog. The isPlaying flag is the shared state: startPlayback and pausePlayback keep it in step
 * with the VideoView, and the tap handler, the audio-focus listener, the share buttons and the
 * lifecycle callbacks all read it. The seek bar and time labels are set up only once the view
 * reports the video prepared, and then ProgressUpdater and SeekBarListener are attached.
 * loadNativeAd and populateNativeAdView fill adPlaceholder with an ad kept in static AdHelper
 * fields, so a later activity instance can reuse one loaded earlier.
 */
package com.telbelia.photovideomaker.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.FacebookInterstitial;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.VideoPlayerNativeAdListener;
import com.telbelia.photovideomaker.ProgressUpdater;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.RateDialog;
import com.telbelia.photovideomaker.SeekBarListener;
import com.telbelia.photovideomaker.SelectedImages;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.Objects;

/**
 * Registered as the completion listener only when a video path was supplied, so onCompletion never
 * runs without one.
 */
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    public ImageView homeButton;
    public SeekBar videoSeekBar;
    public VideoView videoView;
    public  TextView startTimeText;
    public  TextView endTimeText;
    public  ImageView playImage;
    /**
     * Static, so it is shared by every instance; onCreate overwrites it from the intent, and each
     * share handler reads it when clicked.
     */
    public static String videoPath;
    /**
     * Starts true to match the startPlayback call at the end of onCreate; it decides what a tap on
     * the video does, whether focus changes act, and whether onResume restarts playback.
     */
    public boolean isPlaying=true;
    public Runnable progressRunnable;
    public LinearLayout shareWhatsappLayout,videoLayout;
    /**
     * Both values are milliseconds read from the VideoView in onPrepared, held as doubles and cast
     * back to long or int where they are used.
     */
    public double currentPosition;
    public double duration;
    /**
     * Acts only while isPlaying is true: a gain starts the view, a loss pauses it. pausePlayback
     * clears isPlaying, so later focus changes do nothing until playback is started again.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @SuppressLint("ServiceCast")
        @Override
        public void onAudioFocusChange(int focusChange) {
            @SuppressLint("WrongConstant") AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (isPlaying) {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
            }
        }
    };
    public LinearLayout shareInstagramLayout;
    public LinearLayout shareOtherLayout,shareFacebookLayout;
    public Space space;
    public FrameLayout bigAdContainer;
    public FrameLayout adPlaceholder;
    public com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * Set once in onCreate from the display metrics; both the spacer and the ad media view are
     * sized to a fifth of it.
     */
    public int screenHeight=0;
    public NativeAdLayout nativeAdContainer;
    public boolean usedFallbackAd = false;
    /**
     * Stays null until onPrepared runs; progressRunnable is assigned in the same callback, so a
     * non-null runnable also means the handler exists.
     */
    public Handler progressHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // On the second launch an interstitial is shown. Otherwise a rate dialog appears once,
        // when SubmitClick is below 2 and pendingAdFlag is clear; setting the flag makes later
        // visits show the interstitial instead. For example, SubmitClick 0 with the flag clear
        // shows the dialog, and the next visit shows the ad.
        if (MainActivity.launchCount == 2) {
            FacebookInterstitial.showInterstitial(VideoPlayerActivity.this);

        } else {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // An absent key reads as 0, so a fresh install falls into the rate-dialog branch.
            int submitClick = preferences.getInt("SubmitClick", 0);

            if (submitClick < 2) {
                if (!MainActivity.pendingAdFlag) {
                    RateDialog rateDialog = new RateDialog(VideoPlayerActivity.this);
                    rateDialog.show();
                    MainActivity.pendingAdFlag = true;

                } else {
                    FacebookInterstitial.showInterstitial(VideoPlayerActivity.this);

                }

            } else {
                FacebookInterstitial.showInterstitial(VideoPlayerActivity.this);

            }
        }
       final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        bigAdContainer = findViewById(R.id.lytTempBig);
        space=findViewById(R.id.space);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        Objects.toString(space);
        ViewGroup.LayoutParams spaceParams = space.getLayoutParams();
        // Integer division: a 1920-pixel-high screen gives a 384-pixel spacer spanning the full
        // width.
        spaceParams.height = screenHeight / 5;
        spaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(spaceParams);
        // The Facebook native ad is requested only while a network is available; the listener gets
        // this activity so it can act on the ad views.
        if (AdHelper.isNetworkAvailable(this)) {
            facebookNativeAd = new com.facebook.ads.NativeAd(this, AdHelper.facebookNativePlacementId);
            VideoPlayerNativeAdListener nativeAdListener = new VideoPlayerNativeAdListener(this);
            facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build());
        }
        shareWhatsappLayout =findViewById(R.id.share_wp);//share video
        shareFacebookLayout =findViewById(R.id.share_fb);//share video
        shareInstagramLayout =findViewById(R.id.share_ins);//share video
        shareOtherLayout =findViewById(R.id.other_share);//share video
        ImageView backimage = findViewById(R.id.back_img);
        backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeButton=findViewById(R.id.btn_home);
        //retrieve media and file path
        videoSeekBar = findViewById(R.id.videoSeek);
        videoView = findViewById(R.id.video111);
        startTimeText =findViewById(R.id.tvStartVideo);
        playImage =findViewById(R.id.img_play);
        endTimeText=findViewById(R.id.tvEndVideo);
        LinearLayout relVideoLayout =findViewById(R.id.rel_video);
        // Requires the intent to carry extras; if they lack video_path, the path stays null and
        // neither the video source nor the completion listener is set.
        videoPath = getIntent().getExtras().getString("video_path");
        if(videoPath!=null) {
            videoView.setVideoPath(videoPath);
            videoView.setOnCompletionListener(this);
        }

        // Duration is only known once the video is prepared, so the end label, the seek bar range
        // and the first progress update are all set here. The seek listener is attached after
        // setMax, and the ProgressUpdater is posted to run one second later.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                currentPosition = videoView.getCurrentPosition();
                duration = videoView.getDuration();
                // formatTime turns a 65000 ms duration into "01:05"; the start label normally
                // shows "00:00".
                endTimeText.setText(formatTime((long) duration));
                startTimeText.setText(formatTime((long) currentPosition));
                videoSeekBar.setMax((int) duration);
                progressHandler = new Handler();
                 progressRunnable = new ProgressUpdater(VideoPlayerActivity.this);
                progressHandler.postDelayed(progressRunnable, 1000);
                videoSeekBar.setOnSeekBarChangeListener(new SeekBarListener(VideoPlayerActivity.this));
            }
        });
      playImage.setVisibility(View.GONE);
         // Called before preparation finishes; VideoView keeps the request and begins playback
         // once prepared. Audio focus is also requested here.
         startPlayback();
        // Each share button pauses first and makes the video ignore taps while another app is in
        // front; onResume restores clickability and restarts playback because isPlaying is then
        // false.
        shareWhatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.setClickable(false);
                if(isPlaying) {
                    pausePlayback();
                    isPlaying = false;}
                shareItem(VideoPlayerActivity.this,videoPath);

            }
        });

        shareFacebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.setClickable(false);
                if (isPlaying) {
                    pausePlayback();
                    isPlaying = false;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                PackageManager pm = VideoPlayerActivity.this.getPackageManager();
                boolean app_installed;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // the catch is how the installed check gets its answer.
                    pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }
                // When Facebook is not installed the intent has no target package and resolves to
                // any app that accepts a video; the toast shows only if nothing can handle it.
                if (app_installed) {
                    shareIntent.setPackage("com.facebook.katana");
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareMsg) + "\n" + "\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                // The authority must match a FileProvider declared under the package name plus
                // ".fileprovider"; getUriForFile throws IllegalArgumentException for a file
                // outside its configured paths.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoPlayerActivity.this, getPackageName() + ".fileprovider", new File(videoPath)));
                shareIntent.setType("video/*");

                // Grants the receiving app read access to the content URI placed in EXTRA_STREAM.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(VideoPlayerActivity.this, "Facebook not installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        shareInstagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.setClickable(false);
                if (isPlaying) {
                    pausePlayback();
                    isPlaying = false;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                PackageManager pm = VideoPlayerActivity.this.getPackageManager();
                boolean app_installed;
                try {
                    pm.getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }
                if (app_installed) {
                    shareIntent.setPackage("com.instagram.android");
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareMsg) + "\n" + "\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoPlayerActivity.this, getPackageName() + ".fileprovider", new File(videoPath)));
                shareIntent.setType("video/*");

                // This path adds FLAG_ACTIVITY_NEW_DOCUMENT, opening the target in its own recents
                // entry, and sets no read-grant flag.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(shareIntent);
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(VideoPlayerActivity.this, "Instagram not installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        shareOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.setClickable(false);
                if (isPlaying) {
                    pausePlayback();
                    isPlaying = false;
                }
                // Goes through the system chooser, so no app package is chosen here.
                shareVideo(VideoPlayerActivity.this, videoPath);


            }
        });

        // Tapping toggles playback: a playing video pauses and shows the play icon, and a paused
        // one restarts and reposts the progress runnable after one second.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    videoView.setClickable(true);
                    if (isPlaying) {
                        pausePlayback();
                        playImage.setVisibility(View.VISIBLE);
                        isPlaying = false;
                    } else {
                        // This will resume the paused media player
                        startPlayback();
                        // The runnable is null until the video is prepared, so a tap before then
                        // only restarts playback.
                        if (progressRunnable != null) progressHandler.postDelayed(progressRunnable, 1000);
                    }

                }
            }
        );
        // Clears the three shared image and frame selections before going back to MainActivity
        // with intentvidplay set to true. Both branches launch the same intent, and this activity
        // is not finished here.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApplication.instance.framePaths.clear();
                SelectedImages.images.clear();
                MyApplication.instance.selectedImages.clear();
                if (isPlaying) {

                    // This will pause the Media Player
                    boolean wasplaying=isPlaying;
                    pausePlayback();
                    isPlaying = false;
                    Intent intent = new Intent(VideoPlayerActivity.this,MainActivity.class);
                intent.putExtra("intentvidplay",true);
                startActivity(intent);}
                else {Intent intent = new Intent(VideoPlayerActivity.this,MainActivity.class);
                    intent.putExtra("intentvidplay",true);
                    startActivity(intent);}
            }

        });
        logCreateEvent();
    }
    /**
     * Integer division splits milliseconds into fields. For example, 3725000 ms gives 1 hour, 2
     * minutes and 5 seconds, shown as "01:02:05". Below one hour the hours field is dropped, so
     * 65000 ms gives "01:05".
     */
    public final String formatTime(long duration) {
        int milliseconds = (int) duration;
        int hours = milliseconds / (1000 * 60 * 60);
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int seconds = (milliseconds / 1000) % 60;

        return hours > 0
                ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Targets com.whatsapp when it is installed and otherwise com.whatsapp.w4b without checking
     * for it. If neither can take the intent, the catch makes the video tappable again and shows a
     * toast.
     */
    private void shareItem(Context context, String path) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        PackageManager pm = getPackageManager();
        boolean app_installed;
        try
        {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        if (app_installed)
        {
            shareIntent.setPackage("com.whatsapp");
        } else {
            shareIntent.setPackage("com.whatsapp.w4b");
        }

        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareMsg) + "\n" + "\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName());
        // The authority comes from the passed context, which here is this activity, so it is the
        // same provider the other share paths use.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(shareIntent);

        } catch (ActivityNotFoundException ex) {
            videoView.setClickable(true);
            Toast.makeText(VideoPlayerActivity.this, "Whatsapp not installed", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The subject carries the app name; the stream is the file at path exposed through the file
     * provider.
     */
    private void shareVideo(Context context, final String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareMsg) + "\n" + "\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        this.startActivity(Intent.createChooser(intent, "Share Using"));


    }

    /**
     * Sets the flag before starting so that focus callbacks arriving during the request see
     * playback as active. Focus is requested on each start for the music stream with a full gain.
     */
    public void startPlayback() {
        isPlaying=true;
        videoView.start();
        playImage.setVisibility(View.GONE);
        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audio.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Does not give up audio focus; the listener stays registered but ignores changes while
     * isPlaying is false.
     */
    public void pausePlayback() {
        playImage.setVisibility(View.VISIBLE);
        isPlaying = false;
        videoView.pause();

    }
    /**
     * Logs the event to both analytics services, pauses if needed, then closes this activity with
     * finish.
     */
    @Override
    public void onBackPressed() {
        MyApplication.analytics.logEvent("VideoPlayer_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("VideoPlayer_Act_onBackPressed");
        if (isPlaying) {

            // This will pause the Media Player
           pausePlayback();
           isPlaying = false;
        }
        AnalyticsHelper.logEvent(VideoPlayerActivity.this, "VidPla_"+"onback");

        finish();
    }
    /**
     * Leaves the last frame and the play icon in place; a later tap goes through startPlayback
     * like any other resume.
     */
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        videoView.pause();
        playImage.setVisibility(View.VISIBLE);
        isPlaying=false;
    }
    /**
     * Loads at most one native ad at a time across the app, guarded by static flags in AdHelper.
     * nativeAdRequested marks a request in flight, and nativeAdLoaded marks an ad already on
     * screen.
     */
    public final void loadNativeAd(String adUnitId){

        if (!AdHelper.nativeAdLoaded&& !AdHelper.nativeAdRequested) {
            AdHelper.nativeAdRequested=true;
            // nativeAdLoadPending is cleared only on a successful load; onAdClicked reads it to
            // decide whether to start a new request.
            AdHelper.nativeAdLoadPending = true;

            AdLoader adLoader = new AdLoader.Builder(this,adUnitId).forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    // Publishes the ad in the static AdHelper fields, hides the big placeholder
                    // container and shows adPlaceholder in its place.
                    AdHelper.nativeAdLoaded = true;
                    AdHelper.nativeAdLoadPending = false;
                    AdHelper.nativeAd= nativeAd;
                    bigAdContainer.setVisibility(View.GONE);
                    adPlaceholder.setVisibility(View.VISIBLE);
                    // Inflated with no parent; the view is attached to adPlaceholder below after
                    // being filled.
                    View view= getLayoutInflater().inflate ( R.layout.ads_native_google, null );
                    NativeAdView nativeAdView = view.findViewById ( R.id.ad_view_big );
                    populateNativeAdView ( AdHelper.nativeAd, nativeAdView );
                    // Removing earlier children keeps only one ad in the placeholder when a reload
                    // replaces the previous one.
                    adPlaceholder.removeAllViews();;
                    // Show the ad.
                    adPlaceholder.addView ( view );
                }}).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdHelper.nativeAdLoaded = false;
                    AdHelper.nativeAdRequested = false;
                    AdHelper.nativeAd= null;
                    if (!AdHelper.nativeAdLoadPending)
                        loadNativeAd(AdHelper.nativeAdUnitId);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadAdError.getMessage();
                    AdHelper.nativeAd= null;
                    AdHelper.nativeAdLoaded = false;
                    // Retries once per activity instance with nativeAdUnitIdExtra. After that retry
                    // also fails, nativeAdRequested stays true, so later calls skip loading.
                    if (!usedFallbackAd) {
                        AdHelper.nativeAdRequested = false;
                        usedFallbackAd = true;
                        loadNativeAd(AdHelper.nativeAdUnitIdExtra);
                    }
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

        // Shows an ad already cached in AdHelper right away. A request just started above has not
        // finished yet, so on that call this shows only an ad loaded earlier, possibly by another
        // instance.
        if(AdHelper.nativeAd!=null){

            View view= getLayoutInflater().inflate ( R.layout.ads_native_google, null );
            NativeAdView nativeAdView = view.findViewById ( R.id.ad_view_big );
            populateNativeAdView ( AdHelper.nativeAd, nativeAdView );
            adPlaceholder.removeAllViews();;
            adPlaceholder.addView ( view );
        }
    }
    /**
     * Registers each asset view with the NativeAdView before setNativeAd, which comes last so that
     * every registered view is in place when the ad is bound.
     */
    public final void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // Same one-fifth sizing as the spacer: a 1920-pixel screen gives a 384-pixel-high media
        // view.
        mediaParams.height = screenHeight / 5;
        mediaParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(mediaParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));


        // A missing icon is removed from layout with GONE, while a missing body or call to action
        // uses INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }



        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);

    }
    /**
     * Makes the video tappable again and restarts any paused playback, so a video paused by a tap
     * or a share also resumes when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("VideoPlayer_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("VideoPlayer_Act_onResume");
        videoView.setClickable(true);
        if (!isPlaying){
            startPlayback();
        }
    }

    /**
     * Clears isPlaying and pauses directly, so onResume always restarts playback after the
     * activity returns to the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("VideoPlayer_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("VideoPlayer_Act_onPause");
        videoView.setClickable(true);
        isPlaying = false;
        playImage.setVisibility(View.VISIBLE);
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives up the focus that startPlayback asks for, and with it the listener.
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }
    /**
     * Records the create event in both analytics services, matching the resume, pause and back
     * events logged elsewhere.
     */
    private void logCreateEvent(){
        MyApplication.analytics.logEvent("VideoPlayer_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("VideoPlayer_Act_onCreate");
    }


}
