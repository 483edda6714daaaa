/*
 * Plays the saved video history one item at a time with ExoPlayer, lets the user step backward and
 * forward, shares the current file, and moves on by itself when a video ends. onCreate reads the
 * list as JSON from the default shared preferences under "arraylistvideo", takes the starting
 * index from the "position" intent extra, wires the buttons, and calls loadVideo, which builds a
 * fresh player for each item. currentIndex, player and playButton are shared by the button
 * handlers, the end-of-playback callback and the lifecycle methods, and each path that changes
 * playback also sets the play or pause icon. Audio focus is requested before each start of play,
 * and onAudioFocusChange pauses, ducks or resumes the player when focus changes.
 */
package com.telbelia.photovideomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.telbelia.photovideomaker.DB.VMVideoHistory;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.StringHelper;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.telbelia.photovideomaker.TypeToken;
import com.telbelia.photovideomaker.FacebookInterstitial;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.yandex.metrica.YandexMetrica;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MyCreaVideoPlayerActivity extends BaseActivity implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {
    public Uri videoUri;
    public File downloadDir;
    public ImageView shareButton, prevButton, nextButton, playButton;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public ProgressiveMediaSource mediaSource;
    public DefaultExtractorsFactory extractorsFactory;
    public DefaultDataSourceFactory dataSourceFactory;
    /**
     * Position in videoHistory of the video shown. onCreate sets it from the intent extra, prev,
     * next and auto-advance move it, and loadVideo sets it again once the new player is built.
     */
    public int currentIndex = 0;
    public Toolbar toolbar;
    /**
     * Filled in onCreate from preferences. Each item gives the path and title of one video, and
     * every index into it must lie between 0 and size minus one.
     */
    public ArrayList<VMVideoHistory> videoHistory;
    public AudioManager audioManager;
    /**
     * Set only when focus is lost for a short time while play was wanted, so that regaining focus
     * restarts playback. Every gain and every permanent loss clears it.
     */
    public boolean wasPlayingBeforeFocusLoss = false;

    /**
     * Asks for full, open-ended focus on the music stream. Callers start playback only when this
     * returns true, so a denied request leaves the player paused and the icon unchanged.
     */
    public boolean tryAcquireAudioFocus() {
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    /**
     * Replaces the player with a new one for the item at index, and starts it only if focus is
     * granted. An exception thrown while building or preparing the player is swallowed, which
     * leaves currentIndex and the title as they were. An index outside the list throws before the
     * try, at the Uri step.
     */
    public void loadVideo(int index)
    {
        // From Android 7.0 on, the file is reached through a content Uri from the app's
        // FileProvider, whose authority is the package name plus ".fileprovider". Older versions
        // use a plain file Uri of the absolute path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(videoHistory.get(index).getPath()));
        }
        else{
            videoUri = Uri.fromFile(new File(videoHistory.get(index).getPath()).getAbsoluteFile());
        }
        extractorsFactory = new DefaultExtractorsFactory();
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));
        new DefaultBandwidthMeter();
        try {
            // The player of the video shown before is let go with its decoders and threads.
            if (player != null) {
                player.removeListener(this);
                player.release();
            }
            // A progressive source reads the single local file directly, and the extractors
            // factory chooses the container parser.
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(videoUri));
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory())).build();
            playerView.setPlayer(player);
            // Preparing starts loading the media. Playback begins only once play-when-ready is set
            // below, after focus is granted.
            player.prepare(mediaSource);
            if (player != null)
            {
                boolean success = tryAcquireAudioFocus();
                if (success) {
                    playButton.setImageResource(R.drawable.pause_btn_video);
                    player.setPlayWhenReady(true);
                }
            }
            playerView.setUseController(true);
            // The listener is added only after the new player exists, and the old player's
            // listener was removed above, so only the current player reports state changes here.
            player.addListener(this);
            toolbar.setTitle("" + videoHistory.get(index).getTitle());
            // Set last, so a failure earlier in the try does not change the index that loadVideo
            // records.
            currentIndex = index;
        }
        catch (Exception e)
        {

        }
    }




    @Override
    public void onAudioFocusChange(int focusChange) {
        // Maps each focus change to a player action. A gain resumes play after a short loss or
        // restores full volume. A permanent loss gives up focus and pauses. A short loss pauses
        // and remembers that play was on. Ducking lowers the volume to 0.2. Any other code is
        // ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Example: a short loss arrives while playing, which sets the flag and pauses. The
                // gain then finds the flag true and play-when-ready false, so it asks for focus
                // again and resumes.
                if (wasPlayingBeforeFocusLoss && !isPlayWhenReady()) {
                    if (player != null) {
                        boolean success = tryAcquireAudioFocus();
                        if (success) {
                            playButton.setImageResource(R.drawable.pause_btn_video);
                            player.setPlayWhenReady(true);
                        }
                    }
                } else if (isPlayWhenReady()) {
                    if (player != null) {
                        player.setVolume(1.0f);
                    }
                }
                wasPlayingBeforeFocusLoss = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // After a permanent loss the listener is dropped, so no later gain arrives here.
                // Play restarts only through the play button or onResume, which both request focus
                // again.
                audioManager.abandonAudioFocus(this);
                wasPlayingBeforeFocusLoss = false;
                if (player == null) return;
                playButton.setImageResource(R.drawable.play_btn_video);
                player.setPlayWhenReady(false);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A loss is remembered only if play was wanted. If the user had paused, a later
                // gain must not start playback.
                if (!isPlayWhenReady()) return;
                wasPlayingBeforeFocusLoss = true;
                if (player == null) return;
                playButton.setImageResource(R.drawable.play_btn_video);
                player.setPlayWhenReady(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lower the volume, keep playing
                if (player != null) {
                    player.setVolume(0.2f);
                }
                break;
        }
    }

    /**
     * False while there is no player, when loadVideo failed to create one or back released it.
     */
    public boolean isPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public void onBackPressed() {
        backPressHelper.cancel();
        MyApplication.analytics.logEvent("MyCre_VideoPlayer_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("MyCre_VideoPlayer_Act_onBackPressed");

        // Clears the flag that onCreate set when this screen opened.
        AppOpenAds.isShowingAd = false;

        int frameHeight = MyApplication.frameHeight;

        // Releasing the player and setting it to null makes isPlayWhenReady, onResume, onPause and
        // onDestroy skip it afterwards.
        if (player != null) {
            player.removeListener(this);
            player.release();
            player.stop();
            player = null;
        }
        AnalyticsHelper.logEvent(this, "VidPlAct_onback");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_crea_video_player);
        FacebookInterstitial.showInterstitial(this);
        toolbar = findViewById(R.id.toolbar);
        // Stays set while this screen is open, and onBackPressed clears it.
        AppOpenAds.isShowingAd = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        // Builds the folder Downloads/<app name> under external storage and creates it if it is
        // missing.
        String extStorage = Environment.getExternalStorageDirectory().toString();
        String dirname = "/" + Environment.DIRECTORY_DOWNLOADS;
        String filename = "/" + getResources().getString(R.string.app_name);
        downloadDir = new File(extStorage + dirname + filename);

        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        // Short-term focus is requested once at start. Each later play asks for full focus through
        // tryAcquireAudioFocus, and onDestroy gives focus up.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Index of the video to open first. It is 0 when the extra is absent.
        currentIndex = getIntent().getIntExtra("position", 0);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        // The history is stored as one JSON array of VMVideoHistory. The lines below read the list
        // leniently, then require the document to end. Parse errors are wrapped as
        // JsonSyntaxException, so a damaged entry makes onCreate throw.
        String json = prefs.getString("arraylistvideo", "");
        Type type = new TypeToken<List<VMVideoHistory>>() {
        }.type;
        Object parsed = null;
        if (json != null) {
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(false);
            boolean oldLenient = reader.isLenient();
            reader.setLenient(true);
            boolean isEmpty = true;
            try {
                // peek tells an empty document apart from a broken one. An empty document throws
                // EOFException while isEmpty is still true, which leaves parsed null. A document
                // that breaks mid-way throws after isEmpty is cleared and is rethrown.
                reader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type)).read(reader);
            } catch (EOFException e) {
                // An empty document reads as null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } finally {
                // Restores strict reading before the trailing-content check, so that check runs in
                // strict mode.
                reader.setLenient(oldLenient);
            }
            if (parsed != null) {
                try {
                    // Any token left after the list makes onCreate throw instead of using a
                    // partial read.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // The cast holds because Gson builds a List type as an ArrayList. onCreate needs a stored
        // list with at least currentIndex plus one items. An empty string leaves parsed null, and
        // the calls below then throw.
        videoHistory = (ArrayList<VMVideoHistory>) parsed;

        videoHistory.size();
        videoHistory.get(currentIndex).getTitle();

        toolbar.setTitle(StringHelper.newStringBuilder("").append(videoHistory.get(currentIndex).getTitle()).toString());
        setSupportActionBar(this.toolbar);

        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareButton = findViewById(R.id.share_video);
        prevButton = findViewById(R.id.exo_prev1);
        nextButton = findViewById(R.id.exo_next1);
        LinearLayout linearLayout = findViewById(R.id.bottom_in);

        playButton = findViewById(R.id.exo_play1);
        playButton.setVisibility(View.VISIBLE);

        // The toggle tests whether the player is actually playing, not play-when-ready. A
        // buffering or ended player therefore counts as paused, and a tap asks for focus and
        // starts it.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null && player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.play_btn_video);
                } else {
                    if (player != null) {
                        boolean success = tryAcquireAudioFocus();
                        if (success) {
                            playButton.setImageResource(R.drawable.pause_btn_video);
                            player.setPlayWhenReady(true);
                        }
                    }
                }
            }
        });

        // playerView must be found before loadVideo runs, because loadVideo attaches each new
        // player to it.
        playerView = findViewById(R.id.player_view);
        prevButton = findViewById(R.id.exo_prev1);
        nextButton = findViewById(R.id.exo_next1);
        loadVideo(currentIndex);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                    // When a previous item exists, this steps back and loadVideo replaces the
                    // player. At index 0 it only shows a toast.
                    if (currentIndex > 0) {
                        player.setPlayWhenReady(false);
                        player.stop();
                        currentIndex--;
                        playButton.setImageResource(R.drawable.pause_btn_video);
                        player.setPlayWhenReady(true);

                        loadVideo(currentIndex);
                    } else if (currentIndex == 0) {
                        Toast.makeText(MyCreaVideoPlayerActivity.this, "No Pervious Video", Toast.LENGTH_SHORT).show();
                    }


            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example with three videos: at index 0 or 1 a tap advances. At index 2, which
                // equals size minus one, a toast says there is no next video.
                if (currentIndex < videoHistory.size() - 1) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    currentIndex++;
                    playButton.setImageResource(R.drawable.pause_btn_video);
                    player.setPlayWhenReady(true);
                    loadVideo(currentIndex);

                } else if (currentIndex == videoHistory.size() - 1) {
                    Toast.makeText(MyCreaVideoPlayerActivity.this, "No Next Video", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Pauses playback before handing off to the chooser. It always shares a content Uri from
        // the FileProvider, on every Android version, and grants the receiving app read
        // permission.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null && player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.play_btn_video);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareBody = " " + getResources().getString(R.string.shareMsg) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MyCreaVideoPlayerActivity.this, MyCreaVideoPlayerActivity.this.getPackageName() + ".fileprovider",new File(videoHistory.get(currentIndex).getPath())));
                startActivity(Intent.createChooser(shareIntent, "Share Using"));
            }
        });
        MyApplication.analytics.logEvent("MyCre_VideoPlayer_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("MyCre_VideoPlayer_Act_onCreate");

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // When a video ends, this moves to the next one, or finishes the activity after the last.
        // Example with three videos at index 2: the first test fails, the pre-increment makes
        // currentIndex 3, which equals size, and the activity finishes.
        if(playbackState == Player.STATE_ENDED && player != null)
        {
            if(currentIndex < videoHistory.size()-1) {
                currentIndex++;
                playButton.setImageResource(R.drawable.pause_btn_video);
                player.setPlayWhenReady(true);
                loadVideo(currentIndex);
            }
            else if(++currentIndex == videoHistory.size()) {
                finish();
            }
        }
    }

    /**
     * The remaining listener callbacks are left empty. Only the end-of-playback state is acted on.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }


    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }


    @Override
    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("MyCre_VideoPlayer_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("MyCre_VideoPlayer_Act_onResume");


        // player is null only if loadVideo never got past creating it or back released it. In
        // that case resuming does nothing.
        if (player != null) {

            // Returning to the screen restarts playback whenever focus is granted, even if the
            // user had paused before leaving.
            boolean success = tryAcquireAudioFocus();
            if (success) {
                playButton.setImageResource(R.drawable.pause_btn_video);
                player.setPlayWhenReady(true);
            }


            player.getPlaybackState();

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        MyApplication.analytics.logEvent("MyCre_VideoPlayer_Act_onStart", new Bundle());
        YandexMetrica.reportEvent("MyCre_VideoPlayer_Act_onStart");

    }

    /**
     * Pauses the player and shows the play icon. onResume undoes both when the screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("MyCre_VideoPlayer_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("MyCre_VideoPlayer_Act_onPause");

        int frameHeight = MyApplication.frameHeight;

        if (player != null) {
            playButton.setImageResource(R.drawable.play_btn_video);
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }

    }

    /**
     * Unlike onPause, this touches playerView and playButton without a null check, so both must
     * already have been found in onCreate.
     */
    @Override
    public void onStop() {
        super.onStop();

        MyApplication.analytics.logEvent("MyCre_VideoPlayer_Act_onStop", new Bundle());
        YandexMetrica.reportEvent("MyCre_VideoPlayer_Act_onStop");

        playerView.onPause();
        playButton.setImageResource(R.drawable.play_btn_video);
        if (player != null) {
            player.setPlayWhenReady(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Back has released the player already; any other finish releases it here. The audio
        // focus asked for in onCreate and on each play is given up.
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
        audioManager.abandonAudioFocus(this);
    }
}
