/*
 * Previews a slideshow of the images in app.selectedImages while ServiceAnim renders it. The
 * renderer fills app.framePaths with frame image paths, and PlaybackController, posted on the
 * static handler, calls advanceFrame once per tick to load the next path into thumbnailImage with
 * Glide and move playSeekBar. Music comes from app.music through prepareMusic and plays on
 * musicPlayer, which is started, paused, looped and seeked along with the ticks. The seek bar's
 * secondary progress tracks how many frames exist, and its progress may not pass it, so
 * frameIndex, the seek bar and the renderer's output are shared state. onCreate prepares storage
 * folders, copies the bundled track, sizes the timeline and hands each tab a listener object
 * holding this activity.
 */
package com.telbelia.photovideomaker.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.telbelia.photovideomaker.AddImagesListener;
import com.telbelia.photovideomaker.AnimationStyle;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.CancelDialogListener;
import com.telbelia.photovideomaker.ColorAdapter;
import com.telbelia.photovideomaker.ColorSelectListener;
import com.telbelia.photovideomaker.ColorUtils;
import com.telbelia.photovideomaker.EditModeListener;
import com.telbelia.photovideomaker.FontAdapter;
import com.telbelia.photovideomaker.FontSelectListener;
import com.telbelia.photovideomaker.FrameClickListener;
import com.telbelia.photovideomaker.MovieMakerClickListener;
import com.telbelia.photovideomaker.MusicLaunchClickListener;
import com.telbelia.photovideomaker.MusicTabListener;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.OfflineMusicListener;
import com.telbelia.photovideomaker.R;
import com.telbelia.photovideomaker.ReportUtils;
import com.telbelia.photovideomaker.SelectedImages;
import com.telbelia.photovideomaker.StringHelper;
import com.telbelia.photovideomaker.TabY4ClickListener;
import com.telbelia.photovideomaker.TabX4ClickListener;
import com.telbelia.photovideomaker.TabX0ClickListener;
import com.telbelia.photovideomaker.TabY2ClickListener;
import com.telbelia.photovideomaker.TabX2ClickListener;
import com.telbelia.photovideomaker.TempFileRunnable;
import com.telbelia.photovideomaker.ThemeAdapter;
import com.telbelia.photovideomaker.ThemeClickListener;
import com.telbelia.photovideomaker.ThemeWriterThread;
import com.telbelia.photovideomaker.TextEditorController;
import com.telbelia.photovideomaker.TextStickerView;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.telbelia.photovideomaker.model.ImageData;
import com.telbelia.photovideomaker.model.MusicData;
import com.telbelia.photovideomaker.service.ServiceAnim;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public class MovieMakerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * While it is visible, resumePlayback holds music back; advanceFrame hides it and starts music
     * on the first tick past 0.
     */
    public static View loaderView = null;
    /**
     * Seconds per gap between two images, replaced by app.durationSeconds in onCreate. It sets the
     * tick delay, round(frameDuration * 27) ms, and the time labels; 3.0 gives an 81 ms tick.
     */
    public static float frameDuration = 3.0f;
    /**
     * Every playback tick is posted to and removed from this one static Handler.
     */
    public static Handler handler = new Handler();
    /**
     * Set from MyApplication.instance in onCreate; the methods that read it assume onCreate has
     * run.
     */
    public static MyApplication app = null;
    public static int musicDurationMs;
    /**
     * Whole seconds of the preview, (images - 1) * frameDuration truncated: 5 images at 3.0 give
     * 12, shown as 00:12.
     */
    public static int totalSeconds;
    public static String outputVideoPath = "";
    /**
     * Points to temp.mp3 inside .temp_audio once AudioPrepareThread has run.
     */
    public static File tempMp3;
    /**
     * These three are created with mkdirs in onCreate when missing, so each exists as a directory
     * after onCreate.
     */
    public static File frameFolder;
    public static File frame2Folder;
    public static File textFolder;
    /**
     * getStorageDir() as resolved in onCreate.
     */
    public static String storageDir;
    /**
     * Created in onCreate after tempDir has been switched to .temp_audio, so it names video.txt in
     * that folder.
     */
    public static File videoListFile;
    public static Float videoLengthMs;
    public View editView, addView, musicView, speedView;
    public View slideView;
    public View frameView;
    public ImageView addImageIcon;
    public ImageView backImage;
    public TextView textY4;
    public TextView textY2;
    public TextView textZero;
    public TextView textX2;
    public TextView textX4;
    public TextView labelY4;
    public TextView labelX4;
    public TextView labelY2;
    public TextView labelX2;
    public TextView labelX0;
    public TextView yesButton;
    public TextView noButton;

    public RecyclerView frameRecycler;
    public ImageView frameIcon;


    public LinearLayout saveVideoButton;
    public TextView elapsedText;
    public TextView endTimeText;
    public LinearLayout themeLayout;
    public LinearLayout frameLayout;
    public LinearLayout musicContainer;
    public LinearLayout editModeLayout;
    public LinearLayout themeContainer;

    public TextView themeText;

    public TextView frameText;

    public TextView musicText;

    public TextView durationLabel;

    public Float[] speedOptions = new Float[]{Float.valueOf(1.0f), Float.valueOf(2.0f), Float.valueOf(3.0f), Float.valueOf(4.0f), Float.valueOf(5.0f)};

    /**
     * Current player for the preview track; prepareMusic replaces it and releases the previous
     * one.
     */
    public MediaPlayer musicPlayer;

    public ImageView frameImage;
    public FrameLayout videoFrameLayout;
    public View videoClickView;
    public SeekBar playSeekBar;
    /**
     * Index-aligned with rawNames: entry i is a raw track and rawNames[i] the base of its .mp3
     * file name in the defaultsong folder.
     */
    public Integer[] rawResources = new Integer[]{Integer.valueOf(R.raw.default_1)};

    public String[] rawNames = new String[]{"default_1"};
    public View playPauseView;
    public RecyclerView themeRecycler;
    public RelativeLayout mainLayout;
    public TextStickerView textSticker;

    public FrameAdapter frameAdapter;
    public RequestManager glideManager;

    public ArrayList<ImageData> imageList;

    public ImageView thumbnailImage;

    public RelativeLayout layoutY4;
    public RelativeLayout layoutY2;
    public RelativeLayout layoutX0;
    public RelativeLayout layoutX2;
    public RelativeLayout layoutX4;
    public HorizontalScrollView secondsScroll;

    /**
     * The Runnable that handler runs for each tick; its paused flag decides whether a tick posts
     * the next one.
     */
    public PlaybackController playback = new PlaybackController();

    public RelativeLayout musicLayout;
    public RelativeLayout defaultMusicLayout;
    public RelativeLayout offlineMusicLayout;
    public RelativeLayout addTextLayout;

    public LinearLayout frameContainer;

    /**
     * Old selection, compared element by element in onActivityResult with app.selectedImages after
     * image picking.
     */
    public ArrayList<ImageData> selectedImages = new ArrayList<>();
    /**
     * The seek-bar tick; after the modulo in advanceFrame it is also the index into
     * app.framePaths.
     */
    public int frameIndex = 0;

    /**
     * Glide target for preview frames. Reporting Integer.MIN_VALUE for both sides is Glide's
     * SIZE_ORIGINAL, so frames load at their own pixel size, and removeCallback has nothing to
     * undo because the size is given at once.
     */
    public BaseTarget frameTarget = new BaseTarget() {
        public void getSize(SizeReadyCallback sizeReadyCallback) {
            sizeReadyCallback.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        public void onResourceReady(Object resource, Transition transition) {
            // Each finished frame replaces the previous one in the same view, in the order Glide
            // completes them.
            thumbnailImage.setImageDrawable((BitmapDrawable) resource);
        }

        public void removeCallback(SizeReadyCallback sizeReadyCallback) {
        }
    };

    public LinearLayout addImagesLayout;
    public LinearLayout durationLayout;
    public ImageView durationIcon;
    public ImageView musicIcon;
    public ImageView themeIcon;
    public TextView textLabel;
    public ImageView textIcon;
    /**
     * Reacts to every focus change the same way, without reading focusChange: a playing track is
     * paused and the tick loop with it, for gains and losses alike.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            AudioManager audioManager = (AudioManager) MovieMakerActivity.this.getSystemService(Context.AUDIO_SERVICE);
            if (musicPlayer != null) {
                try {
                    if (musicPlayer.isPlaying()) {
                        musicPlayer.pause();
                        // pausePlayback also runs the play-icon fade, so it is skipped when
                        // playback is already paused.
                        if (!playback.paused) {
                            playback.pausePlayback();
                        }
                    }
                } catch (IllegalStateException e) {
                    // isPlaying and pause throw IllegalStateException when the player is in an
                    // error or released state; the exception is only printed.
                    e.printStackTrace();
                }
            }
        }
    };
    public LinearLayout editLayout;
    public TextView addText;
    public ThemeAdapter themeAdapter;
    public File defaultSongDir;
    public Dialog progressDialog;
    public File tempDir;
    public File defaultMp3File;
    public String trackDuration;
    public String durationText;
    /**
     * True while the user drags the seek bar; advanceFrame then leaves progress alone and
     * onProgressChanged drives the frames.
     */
    public boolean isSeeking = false;

    /**
     * Restarts the renderer with the saved theme, sizes the timeline from app.selectedImages with
     * a seek bar maximum of (images - 1) * ServiceAnim.FRAMES_PER_GAP ticks, then shows one frame
     * the same way advanceFrame does. Unlike advanceFrame it does not refresh secondary progress,
     * so it uses whatever count the last tick stored.
     */
    public void refreshTimeline() {
        Intent intent = new Intent(getApplicationContext(), ServiceAnim.class);
        intent.putExtra("selected_theme", app.getSavedTheme());
        startService(intent);
        imageList = app.selectedImages;
        totalSeconds = (int) (((float) (imageList.size() - 1)) * frameDuration);
        playSeekBar.setMax((imageList.size() - 1) * ServiceAnim.FRAMES_PER_GAP);
        endTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60)}));
        // With progress and secondary both 0 no frame loads; a frame loads only when a rendered
        // path lies ahead of the thumb.
        if (playSeekBar.getProgress() < playSeekBar.getSecondaryProgress()) {
            // Wraps the index into framePaths; with 5 paths, frameIndex 7 loads path 2.
            frameIndex %= app.framePaths.size();
            glideManager.load(app.framePaths.get(frameIndex)).signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0)).diskCacheStrategy(DiskCacheStrategy.DATA).into(frameTarget);
            frameIndex++;
            if (!isSeeking) {
                playSeekBar.setProgress(frameIndex);
            }
            // Treats 30 ticks as one gap of frameDuration seconds: tick 45 at 3.0 gives 45 / 30 *
            // 3 = 4.5, truncated to 4 and shown as 00:04.
            int elapsedSeconds = (int) (((((double) ((float) frameIndex)) / 30.0d) * ((double) frameDuration)) + 0.0d);
            elapsedText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(elapsedSeconds / 60), Integer.valueOf(elapsedSeconds % 60)}));
            int lengthSeconds = (int) (((float) (imageList.size() - 1)) * frameDuration);
            totalSeconds = lengthSeconds;
            // lengthSeconds and totalSeconds are equal here, so minutes and seconds come from the
            // same length.
            endTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(lengthSeconds / 60), Integer.valueOf(totalSeconds % 60)}));
        }
    }

    /**
     * Returns the app's external files directory when external storage is mounted and that
     * directory exists; otherwise it falls back to a "ve" folder under the external storage root,
     * which it does not create. Every folder this class uses is built under this path.
     */
    public String getStorageDir() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalFilesDir = getExternalFilesDir("/");
            if (externalFilesDir != null && externalFilesDir.isDirectory()) {
                return externalFilesDir.getPath();
            }
        }
        return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
    }

    /**
     * Advances the preview by one tick. Secondary progress is set to the number of paths in
     * app.framePaths, so progress never runs past the frames that exist. Reaching the seek bar
     * maximum wraps to tick 0 through restartPlayback. That call also pauses, so the tick loop
     * stops at the end instead of repeating.
     */
    public synchronized void advanceFrame() {
        // At or past the last tick, playback returns to tick 0 and pauses; no frame is loaded on
        // that tick.
        if (frameIndex >= this.playSeekBar.getMax()) {
            frameIndex = 0;
            this.playback.restartPlayback();
        } else {
            // The loader still showing after the first tick means the renderer has produced
            // frames; hiding it here lets music start, which resumePlayback held back while it was
            // visible.
            if (frameIndex > 0 && loaderView.getVisibility() == View.VISIBLE) {
                loaderView.setVisibility(View.GONE);
                MediaPlayer mediaPlayer = musicPlayer;
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    // Music starts together with the audio focus request, so audioFocusListener
                    // can pause both later.
                    musicPlayer.start();
                    ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }
            // Re-read on each tick, so the reachable range grows as the renderer writes more
            // paths.
            playSeekBar.setSecondaryProgress(app.framePaths.size());
            // This check also guards the modulo below. Progress is at least 0, so passing it means
            // framePaths holds at least one path.
            if (playSeekBar.getProgress() < playSeekBar.getSecondaryProgress()) {
                // Same wrap as in refreshTimeline: with 5 paths, frameIndex 7 loads path 2.
                frameIndex %= app.framePaths.size();
                // A MediaStoreSignature keyed on the current time gives each load a fresh cache
                // key, so a frame file rewritten under the same path is read again instead of
                // coming from Glide's memory cache; DATA keeps the source bytes in the disk cache.
                glideManager.load(app.framePaths.get(frameIndex)).signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0)).diskCacheStrategy(DiskCacheStrategy.DATA).into(frameTarget);
                // After the increment frameIndex is the next tick, which the seek bar then
                // displays.
                frameIndex++;
                // While dragging, the thumb stays where the user put it.
                if (!isSeeking) {
                    playSeekBar.setProgress(frameIndex);
                }
                // Same 30-ticks-per-gap conversion as refreshTimeline: tick 60 at 2.0 gives 4
                // seconds, 00:04.
                int elapsedSeconds = (int) (((((double) ((float) frameIndex)) / 30.0d) * ((double) frameDuration)) + 0.0d);
                elapsedText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(elapsedSeconds / 60), Integer.valueOf(elapsedSeconds % 60)}));
                int lengthSeconds = (int) (((float) (imageList.size() - 1)) * frameDuration);
                totalSeconds = lengthSeconds;
                endTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(lengthSeconds / 60), Integer.valueOf(totalSeconds % 60)}));
                // While ServiceAnim is still rendering, the progress dialog is left as it is.
                if (!ServiceAnim.isFinished) {
                    return;
                }
                // Once rendering has finished, an open progress dialog closes on the next tick
                // that shows a frame.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Builds musicPlayer for app.music.track_data through a FileProvider content URI, so the
     * authority package name + ".fileprovider" must match a provider the app declares and the file
     * must lie under one of its paths. Nothing happens when app.music is null. Any exception is
     * swallowed, so callers cannot tell whether the player changed.
     */
    public void prepareMusic() {
        try {
            MusicData musicData = app.music;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(musicData);
            if (musicData != null) {
                MediaPlayer previous = musicPlayer;
                // The new player is created before the old one is released; if getUriForFile
                // throws, the old player stays. MediaPlayer.create returns null when it cannot
                // open the source, and then the old player is still released and the next call
                // throws into the catch, leaving musicPlayer null.
                musicPlayer = MediaPlayer.create(this, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(musicData.track_data)));
                if (previous != null) {
                    previous.release();
                }
                // Looping repeats the track under a preview longer than the song.
                musicPlayer.setLooping(true);
                musicPlayer.prepare();
            }
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(e.getMessage());
        }
    }


    /**
     * Two ways to reach resumePlayback. With isAutoPlay set, as after a track is picked under
     * request 101, it reloads app.music and resumes on the calling thread, so the caller must be
     * on the UI thread; otherwise AudioPrepareThread first points app.music at temp.mp3 in
     * .temp_audio off the UI thread and resumes from there.
     */
    public void playOrPrepare() {
        if (app.isAutoPlay) {
            prepareMusic();
            playback.resumePlayback();
            return;
        }
        new AudioPrepareThread().start();
    }

    /**
     * Deletes the direct children of path whose names end in ".mp3". Subfolders are not entered,
     * the match is case-sensitive so "a.MP3" stays, and failed deletes are ignored; a missing or
     * unreadable folder changes nothing.
     */
    public void deleteMp3Files(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.getName().endsWith(".mp3")) {
                        child.delete();
                    }
                }
            }
        }
    }

    /**
     * Same as deleteMp3Files for ".jpg" and ".png". A child directory whose name ends in .png,
     * like the .frame.png folders, matches too and is removed if it is empty.
     */
    public void deleteImageFiles(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.getName().endsWith(".jpg") || child.getName().endsWith(".png")) {
                        child.delete();
                    }
                }
            }
        }
    }

    /**
     * Copies frameDuration into app.durationSeconds, which onCreate reads back, recomputes
     * totalSeconds and rewinds to tick 0, paused. The seek bar maximum does not depend on
     * frameDuration, so only the tick delay and the time labels change, and the new delay applies
     * once playback resumes.
     */
    public void applyFrameDuration() {
        app.durationSeconds = frameDuration;
        totalSeconds = (int) (((float) (imageList.size() - 1)) * frameDuration);
        playback.restartPlayback();
    }


    /**
     * -1 clears the overlay. app.frameResId receives the resource id itself, or -1, not an adapter
     * index.
     */
    public void setFrameImage(int resId) {
        if (resId == -1) {
            frameImage.setImageDrawable(null);
        } else {
            frameImage.setImageResource(resId);
        }
        app.frameResId = resId;
    }

    /**
     * Puts all six bottom tabs (duration, frame, theme, music, text, add images) into their
     * unselected icon and label color, so none is highlighted afterwards.
     */
    public void resetIcons() {
        durationIcon.setImageResource(R.drawable.duration_ic_unselect);
        frameIcon.setImageResource(R.drawable.frame_ic_unselect);
        themeIcon.setImageResource(R.drawable.transition_unselect);
        musicIcon.setImageResource(R.drawable.music_ic_unselect);
        textIcon.setImageResource(R.drawable.text_ic_unselect);
        addImageIcon.setImageResource(R.drawable.add_img_ic_unselect);

        ColorUtils.setTextColor(this, R.color.unselect, themeText);
        ColorUtils.setTextColor(this, R.color.unselect, frameText);

        ColorUtils.setTextColor(this, R.color.unselect, musicText);
        ColorUtils.setTextColor(this, R.color.unselect, durationLabel);
        ColorUtils.setTextColor(this, R.color.unselect, textLabel);
        ColorUtils.setTextColor(this, R.color.unselect, addText);
    }

    /**
     * Request 101 returns with new music, which is reloaded and played from tick
     * 0. Request 102 returns from image selection.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts at 1 so the branch where the old list is longer counts as a change without
        // setting it.
        int imagesChanged = 1;
        super.onActivityResult(requestCode, resultCode, data);
        AppOpenAds.isShowingAd = true;
        app.isMuted = false;
        // Order for 101: frameIndex to 0, prepareMusic, then restartPlayback, which stops and
        // reloads the player once more and sets progress 0, then resume from tick 0.
        if (resultCode == RESULT_OK && requestCode == 101) {
            app.isAutoPlay = true;
            frameIndex = 0;
            prepareMusic();
            playback.restartPlayback();
            playSeekBar.setProgress(0);
            playback.resumePlayback();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                MyApplication.isLoaded = false;
                app.framePaths.size();
                selectedImages.size();
                app.selectedImages.size();
                // An old list longer than the new one counts as changed. This also keeps the
                // get(index) calls below within app.selectedImages.
                if (selectedImages.size() > app.selectedImages.size()) {
                    MyApplication.isLoaded = true;
                } else {
                    // Compares position by position over the old list only. Old [a, b] against new
                    // [b, a] differs at index 0 and counts as changed; old [a, b] against new [a,
                    // b, c] matches every old index and counts as unchanged, as does an empty old
                    // list.
                    int index = 0;
                    while (true) {
                        if (index >= selectedImages.size()) {
                            imagesChanged = 0;
                            break;
                        }
                        String.valueOf(selectedImages.get(index));
                        Objects.toString(app.selectedImages.get(index));
                        if (!selectedImages.get(index).equals(app.selectedImages.get(index))) {
                            MyApplication.isLoaded = true;
                            imagesChanged = 1;
                            break;
                        }
                        index++;
                    }
                }
                // A change stops the renderer and rewinds; refreshTimeline then starts it again
                // with the saved theme for the new images.
                if (imagesChanged != 0) {
                    stopService(new Intent(getApplicationContext(), ServiceAnim.class));
                    playback.restartPlayback();
                    MyApplication.isLoaded = false;
                    refreshTimeline();
                    return;
                }
                // With unchanged images the renderer is restarted only if it had finished, and the
                // thumb goes back to 0; refreshTimeline still runs so appended images resize the
                // timeline.
                if (ServiceAnim.isFinished) {
                    MyApplication.isLoaded = false;
                    Intent serviceIntent = new Intent(getApplicationContext(), ServiceAnim.class);
                    serviceIntent.putExtra("selected_theme", app.getSavedTheme());
                    startService(serviceIntent);
                    playSeekBar.setProgress(0);
                }
                refreshTimeline();
            }
        }
    }

    /**
     * Two-stage back: while the edit panel is hidden, a press only shows it again and unmutes;
     * with the panel showing, playback pauses and a confirmation dialog opens.
     */
    public void onBackPressed() {
        // The same event name goes to MyApplication.analytics and to the second reporting library.
        MyApplication.analytics.logEvent("Movie_Maker_Act_onBackPressed", new Bundle());
        YandexMetrica.reportEvent("Movie_Maker_Act_onBackPressed");
        AppOpenAds.isShowingAd = false;
        if (editLayout.getVisibility() != View.VISIBLE) {
            editLayout.setVisibility(View.VISIBLE);
            app.isMuted = false;
            return;
        }
        if (!playback.paused) {
            playback.pausePlayback();
        }
        Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent decor, so only the dialog layout's own background shows.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setContentView(R.layout.back_video_dialog);
        yesButton = (TextView) dialog.findViewById(R.id.img_btn_yes);
        noButton = (TextView) dialog.findViewById(R.id.img_btn_no);
        // The back key and touches outside do not close it; the yes and no buttons carry the
        // handlers.
        dialog.setCancelable(false);
        yesButton.setOnClickListener(new MovieMakerBackConfirmListener(this, dialog));
        this.noButton.setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie_maker);
        AppOpenAds.isShowingAd = true;

        // app is static and read by the other methods here, so it is set before anything else uses
        // it.
        app = MyApplication.instance;
        // Starts with no image selected in SelectedImages and no frame overlay, using the same -1
        // as setFrameImage.
        SelectedImages.selectedIndex = -1;
        app.frameResId = -1;
        loaderView = findViewById(R.id.flLoader);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        frame2Folder = new File(getStorageDir(), ".frame2.png");
        if (!frame2Folder.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(frame2Folder);
            frame2Folder.mkdirs();
        }
        frameFolder = new File(getStorageDir(), ".frame.png");
        if (!frameFolder.exists()) {
            frameFolder.mkdirs();
        }
        textFolder = new File(getStorageDir(), ".text.png");
        if (!textFolder.exists()) {
            textFolder.mkdirs();
        }
        // .temp is used here only to remove a stale temp.mp3; tempDir is then switched to
        // .temp_audio, where AudioPrepareThread looks for temp.mp3.
        tempDir = new File(getStorageDir(), ".temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        String staleTempMp3 = tempDir + "/temp.mp3";
        if (new File(staleTempMp3).exists()) {
            new File(staleTempMp3).delete();
        }
        tempDir = new File(getStorageDir(), ".temp_audio");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // Folder for bundled tracks; the copy below and the listing after it use the same
        // defaultsong path.
        File songDir = new File(getStorageDir(), StringHelper.builder("defaultsong").append(File.separator).toString());
        if (!songDir.exists()) {
            songDir.mkdirs();
        }
        // Copies the bundled track out of res/raw only when the file is missing, in 1 KB chunks. A
        // failed copy is swallowed and its partial file removed, so the next start copies again.
        for (int i = 0; i < rawResources.length; i++) {
            StringBuilder mp3Name = new StringBuilder();
            mp3Name.append(rawNames[i]);
            mp3Name.append(".mp3");
            this.defaultMp3File = new File(songDir, mp3Name.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(this.defaultMp3File);
            sb3.append("");
            sb3.append(this.defaultMp3File.exists());
            if (this.defaultMp3File != null && !this.defaultMp3File.exists()) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("");
                sb4.append(this.defaultMp3File);
                sb4.append("");
                sb4.append(this.defaultMp3File.exists());
                // Source and target are fixed to default_1, which matches the single entry of
                // rawResources and rawNames.
                try (InputStream input = getResources().openRawResource(R.raw.default_1);
                     FileOutputStream output = new FileOutputStream(new File(getStorageDir() + File.separator + "defaultsong" + File.separator, "default_1.mp3"))) {
                    output.toString();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // read returns -1 at the end of the stream, which ends the loop; a
                        // 2500-byte track is written as 1024 + 1024 + 452 bytes.
                        int read = input.read(buffer);
                        if (read > 0) {
                            output.write(buffer, 0, read);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("");
                    sb5.append(e.getMessage());
                    this.defaultMp3File.delete();
                }
            }
        }
        this.defaultSongDir = new File(getStorageDir(), StringHelper.builder("defaultsong").append(File.separator).toString());
        Objects.toString(this.defaultSongDir);
        File[] listFiles = this.defaultSongDir.listFiles();
        // Each file in defaultsong becomes a MusicData set as app.music and is inserted into the
        // audio MediaStore, and the activity result is reset each time. With several files the one
        // listed last wins, and listFiles gives no order.
        for (File songFile : listFiles) {
            MusicData musicData = new MusicData();
            musicData.track_data = songFile.getAbsolutePath();
            musicData.track_Title = songFile.getName();
            // A throwaway player only to read the duration in ms; it is released right away.
            MediaPlayer player = MediaPlayer.create(this, Uri.parse(songFile.getAbsolutePath()));
            StringBuilder sb7 = new StringBuilder();
            sb7.append("");
            sb7.append(player);
            // If MediaPlayer.create returns null, the file cannot be opened and its duration is 0.
            this.durationText = "0";
            if (player != null) {
                StringBuilder duration = new StringBuilder();
                duration.append("");
                duration.append(player.getDuration());
                this.durationText = duration.toString();
                player.release();
            }
            this.trackDuration = this.durationText;
            // parseLong accepts both the "0" default and the integer duration.
            musicData.track_duration = Long.parseLong(this.trackDuration);
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", songFile.getAbsolutePath());
            contentValues.put("title", new File(songFile.getAbsolutePath()).getName());
            MyApplication.instance.music = musicData;
            setResult(RESULT_OK, new Intent().setData(getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(songFile.getAbsolutePath()), contentValues)));
        }
        videoListFile = new File(tempDir, "video.txt");
        // With the paths cleared the preview has nothing to show until ServiceAnim writes new
        // frames, and progress cannot pass secondary progress until then.
        app.framePaths.clear();
        // Shine is the starting theme; the renderer itself is started with app.getSavedTheme().
        app.theme = AnimationStyle.Shine;
        thumbnailImage = (ImageView) findViewById(R.id.animation_thumbnail_main_image);
        videoClickView = findViewById(R.id.video_click_layout);

        playSeekBar = (SeekBar) findViewById(R.id.sbPlayTime);
        endTimeText = (TextView) findViewById(R.id.tvEndTime);
        elapsedText = (TextView) findViewById(R.id.tvTime);
        frameImage = (ImageView) findViewById(R.id.img_Frame);
        videoFrameLayout = (FrameLayout) findViewById(R.id.frame_video_layout);

        playPauseView = findViewById(R.id.ivPlayPause);
        themeRecycler = (RecyclerView) findViewById(R.id.rvThemes);
        frameRecycler = (RecyclerView) findViewById(R.id.rvFrame);

        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        layoutY4 = (RelativeLayout) findViewById(R.id.y4);
        layoutY2 = (RelativeLayout) findViewById(R.id.y2);
        layoutX0 = (RelativeLayout) findViewById(R.id.x0);
        layoutX2 = (RelativeLayout) findViewById(R.id.x2);
        layoutX4 = (RelativeLayout) findViewById(R.id.x4);
        textY4 = (TextView) findViewById(R.id.ty4);
        textY2 = (TextView) findViewById(R.id.ty2);
        textZero = (TextView) findViewById(R.id.t0);
        textX2 = (TextView) findViewById(R.id.tx2);
        textX4 = (TextView) findViewById(R.id.tx4);
        labelY4 = (TextView) findViewById(R.id.y_4);
        labelY2 = (TextView) findViewById(R.id.y_2);
        labelX4 = (TextView) findViewById(R.id.x_4);
        labelX2 = (TextView) findViewById(R.id.x_2);
        labelX0 = (TextView) findViewById(R.id.x_0);
        backImage = (ImageView) findViewById(R.id.back_img);
        saveVideoButton = (LinearLayout) findViewById(R.id.save_video);
        themeText = (TextView) findViewById(R.id.theme_text);
        frameText = (TextView) findViewById(R.id.frame_text);
        musicText = (TextView) findViewById(R.id.music_text);
        durationLabel = (TextView) findViewById(R.id.duratino_text);
        addText = (TextView) findViewById(R.id.add_text);
        textLabel = (TextView) findViewById(R.id.text_text);
        themeLayout = (LinearLayout) findViewById(R.id.theme_layout);
        frameLayout = (LinearLayout) findViewById(R.id.frame_layout);
        musicContainer = (LinearLayout) findViewById(R.id.music_layout);
        durationLayout = (LinearLayout) findViewById(R.id.duration_layout);
        addImagesLayout = (LinearLayout) findViewById(R.id.ibAddImages);
        editModeLayout = (LinearLayout) findViewById(R.id.ibEditMode);
        durationIcon = (ImageView) findViewById(R.id.ibAddDuration);
        musicIcon = (ImageView) findViewById(R.id.ibAddMusic);
        themeIcon = (ImageView) findViewById(R.id.idtheme);
        frameIcon = (ImageView) findViewById(R.id.idviewFrame);
        addImageIcon = (ImageView) findViewById(R.id.add_img);
        textIcon = (ImageView) findViewById(R.id.text_img);
        musicLayout = (RelativeLayout) findViewById(R.id.music);
        defaultMusicLayout = (RelativeLayout) findViewById(R.id.default_music);
        offlineMusicLayout = (RelativeLayout) findViewById(R.id.offline_music);
        addTextLayout = (RelativeLayout) findViewById(R.id.rel_addtext);
        themeContainer = (LinearLayout) findViewById(R.id.cvthemview);
        frameContainer = (LinearLayout) findViewById(R.id.cvframeview);
        secondsScroll = (HorizontalScrollView) findViewById(R.id.laySeconds);
        slideView = findViewById(R.id.view_slide);
        frameView = findViewById(R.id.view_frame);
        musicView = findViewById(R.id.view_music);
        addView = findViewById(R.id.view_add);
        editView = findViewById(R.id.view_edit);
        speedView = findViewById(R.id.view_speed);
        editLayout = (LinearLayout) findViewById(R.id.llEdit);
        playSeekBar.setOnSeekBarChangeListener(this);

        // Scaled from a 1080 x 1920 layout where the button is 130 px: a 720 x 1280 screen gets
        // 720*130/1080 = 86 by 1280*130/1920 = 86 px, integer division dropping the fraction.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 130) / 1080, (getResources().getDisplayMetrics().heightPixels * 130) / 1920);
        playPauseView.setLayoutParams(layoutParams);
        playSeekBar.setEnabled(true);
        // The preview box is a square with MyApplication.frameWidth pixels per side.
        videoFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(MyApplication.frameWidth, MyApplication.frameWidth));
        thumbnailImage.setLayoutParams(new FrameLayout.LayoutParams(MyApplication.frameWidth, MyApplication.frameWidth));

        storageDir = getStorageDir();

        // The renderer starts here with the saved theme, before the timeline is sized.
        Intent intent = new Intent(getApplicationContext(), ServiceAnim.class);
        intent.putExtra("selected_theme", app.getSavedTheme());
        startService(intent);

        // Read before totalSeconds below, which depends on it.
        frameDuration = app.durationSeconds;

        glideManager = Glide.with(this);
        imageList = app.selectedImages;
        // 4 images at 2.5 give 7.5, truncated to 7 and shown as 00:07; a single image gives a seek
        // bar maximum of 0 and 00:00.
        totalSeconds = (int) (((float) (imageList.size() - 1)) * frameDuration);
        playSeekBar.setMax((imageList.size() - 1) * ServiceAnim.FRAMES_PER_GAP);
        endTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60)}));
        themeAdapter = new ThemeAdapter(this);
        // Both lists are a single horizontal row.
        GridLayoutManager themeLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        GridLayoutManager frameLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        themeRecycler.setLayoutManager(themeLayoutManager);
        themeRecycler.setItemAnimator(new DefaultItemAnimator());
        themeRecycler.setAdapter(themeAdapter);
        frameAdapter = new FrameAdapter(this);
        frameRecycler.setLayoutManager(frameLayoutManager);
        frameRecycler.setItemAnimator(new DefaultItemAnimator());
        frameRecycler.setAdapter(frameAdapter);
        // advanceFrame dismisses this dialog once ServiceAnim.isFinished; it is not cancelable, so
        // only its ok button or that dismissal closes it.
        progressDialog = new Dialog(this, R.style.ad_diolog_theme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is 350 px wide and as tall as its content.
        progressDialog.getWindow().setLayout(350, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setContentView(R.layout.img_create_dialog);
        progressDialog.setCancelable(false);
        ((TextView) progressDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // The loader is hidden before playOrPrepare, so resumePlayback may start music right away
        // instead of waiting for advanceFrame.
        loaderView.setVisibility(View.GONE);
        playOrPrepare();




        // The controller's fields are set directly; cancel and done both use it as click listener,
        // and the color and font lists report choices through ColorSelectListener and
        // FontSelectListener built on it.
        TextEditorController textEditorController = new TextEditorController();
        textEditorController.activity = this;
        textEditorController.context = this;
        textEditorController.colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);
        textEditorController.fontRecycler = (RecyclerView) findViewById(R.id.recyclerView_font);
        textEditorController.cancelIcon = (ImageView) findViewById(R.id.iv_cancel_text);
        textEditorController.doneIcon = (ImageView) findViewById(R.id.iv_done_text);
        textEditorController.editText = (EditText) findViewById(R.id.ed_add_text);
        textEditorController.cancelIcon.setOnClickListener(textEditorController);
        textEditorController.doneIcon.setOnClickListener(textEditorController);
        textEditorController.activity.getResources().getColor(R.color.white);
        textEditorController.activity.getResources().getColor(R.color.colorAccent);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(textEditorController.activity);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ColorAdapter colorAdapter = new ColorAdapter(new ColorSelectListener(textEditorController));
        textEditorController.colorRecycler.setLayoutManager(colorLayoutManager);
        textEditorController.colorRecycler.setAdapter(colorAdapter);
        textEditorController.colorRecycler.setItemAnimator(new DefaultItemAnimator());
        try {
            // Font names are the file names in assets/font; on IOException the list becomes null
            // and FontAdapter receives null.
            textEditorController.fontNames = textEditorController.activity.getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
            textEditorController.fontNames = null;
        }
        // Font items use text_unselect1 normally and colorAccent when selected.
        int normalColor = textEditorController.activity.getResources().getColor(R.color.text_unselect1);
        int selectedColor = textEditorController.activity.getResources().getColor(R.color.colorAccent);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(textEditorController.activity);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        FontAdapter fontAdapter = new FontAdapter(textEditorController.activity, textEditorController.fontNames, new FontSelectListener(textEditorController), normalColor, selectedColor);
        textEditorController.fontRecycler.setLayoutManager(fontLayoutManager);
        textEditorController.fontRecycler.setAdapter(fontAdapter);
        textEditorController.fontRecycler.setItemAnimator(new DefaultItemAnimator());








        // Each tab, button and music source gets its own listener object holding this activity;
        // what each does lives in those classes.
        layoutY4.setOnClickListener(new TabY4ClickListener(this));
        layoutY2.setOnClickListener(new TabY2ClickListener(this));
        layoutX0.setOnClickListener(new TabX0ClickListener(this));
        layoutX2.setOnClickListener(new TabX2ClickListener(this));
        layoutX4.setOnClickListener(new TabX4ClickListener(this));
        // Taps on the video area go to MovieMakerPlayToggleListener; the seek bar's listener is
        // this activity, set earlier.
        videoClickView.setOnClickListener(new MovieMakerPlayToggleListener(this));
        backImage.setOnClickListener(new BackClickListener(this));
        saveVideoButton.setOnClickListener(new MovieMakerProceedListener(this));
        themeLayout.setOnClickListener(new ThemeClickListener(this));
        frameLayout.setOnClickListener(new FrameClickListener(this));
        musicContainer.setOnClickListener(new MusicTabListener(this));
        addImagesLayout.setOnClickListener(new AddImagesListener(this));
        editModeLayout.setOnClickListener(new EditModeListener(this));
        durationLayout.setOnClickListener(new MovieMakerClickListener(this));
        defaultMusicLayout.setOnClickListener(new MusicLaunchClickListener(this));
        offlineMusicLayout.setOnClickListener(new OfflineMusicListener(this));
        MyApplication.analytics.logEvent("Movie_Maker_Act_onCreate", new Bundle());
        YandexMetrica.reportEvent("Movie_Maker_Act_onCreate");
    }


    /**
     * A tick already queued on handler still runs once and advances one frame but posts no further
     * tick; stopPlayback would also remove the queued one.
     */
    public void onPause() {
        super.onPause();
        MyApplication.analytics.logEvent("Movie_Maker_Act_onPause", new Bundle());
        YandexMetrica.reportEvent("Movie_Maker_Act_onPause");
        playback.pausePlayback();
    }

    /**
     * Runs for user drags and for every setProgress from code, and frameIndex follows progress
     * each time; only during a drag does it show a frame and seek the music.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        frameIndex = progress;
        if (isSeeking) {
            // Clamps to rendered frames; when that lowers the value, the nested setProgress calls
            // back into this method with it.
            seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
            // Shows the frame at that tick; advanceFrame then increments frameIndex.
            advanceFrame();
            MediaPlayer mediaPlayer = musicPlayer;
            if (mediaPlayer != null) {
                try {
                    // Music position in ms from the tick, wrapped by the track length: tick 90 at
                    // 3.0 gives 90 / 30 * 3 * 1000 = 9000 ms, which a 5000 ms track wraps to 4000
                    // ms.
                    mediaPlayer.seekTo(((int) ((((double) ((float) frameIndex)) / 30.0d) * ((double) frameDuration) * 1000.0d)) % mediaPlayer.getDuration());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onResume() {
        super.onResume();
        MyApplication.analytics.logEvent("Movie_Maker_Act_onResume", new Bundle());
        YandexMetrica.reportEvent("Movie_Maker_Act_onResume");
        // Hides the loader on each return to the activity.
        if (loaderView != null) {
            loaderView.setVisibility(View.GONE);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
    }

    /**
     * Tick loop: run advances one frame and reposts itself after round(frameDuration * 27) ms
     * unless paused. pausePlayback only stops the reposting, stopPlayback also removes the queued
     * tick, and restartPlayback rewinds music and seek bar to tick 0 without resuming.
     */
    public class PlaybackController implements Runnable {
        /**
         * Read by run after each tick; set by pausePlayback and cleared by resumePlayback.
         */
        public boolean paused = false;

        public PlaybackController() {
            new ArrayList();
        }

        /**
         * Pauses music and fades the play icon in over 500 ms, with fill-after keeping it fully
         * shown; the queued tick is not removed.
         */
        public void pausePlayback() {
            paused = true;
            MediaPlayer mediaPlayer = musicPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                musicPlayer.pause();
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            playPauseView.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new FadeInListener());
        }

        /**
         * Clears paused and posts the first tick. Music starts only when the loader is hidden;
         * otherwise advanceFrame starts it after the first frame. The play icon fades out over 500
         * ms.
         */
        public void resumePlayback() {
            paused = false;
            if (loaderView.getVisibility() != View.VISIBLE) {
                MediaPlayer mediaPlayer = musicPlayer;
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    musicPlayer.start();
                    ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }
            // 27 ms per second of frameDuration: 2.0 gives 54 ms, 5.0 gives 135 ms.
            handler.postDelayed(playback, Math.round(frameDuration * 27.0f));
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new FadeOutListener());
            playPauseView.startAnimation(alphaAnimation);
            // Resuming while the edit panel is hidden brings it back, unmutes and restarts a
            // finished renderer with the saved theme.
            if (editLayout.getVisibility() != View.VISIBLE) {
                editLayout.setVisibility(View.VISIBLE);
                app.isMuted = false;
                if (ServiceAnim.isFinished) {
                    Intent intent = new Intent(getApplicationContext(), ServiceAnim.class);
                    intent.putExtra("selected_theme", app.getSavedTheme());
                    startService(intent);
                }
            }
        }

        public void stopPlayback() {
            pausePlayback();
            handler.removeCallbacks(this);
        }

        /**
         * Pauses, goes to tick 0 and builds a fresh player: a stopped MediaPlayer cannot start
         * again without preparing, so prepareMusic makes a new one, with errors ignored. Setting
         * progress 0 also reaches onProgressChanged, which sets frameIndex to 0 again; playback
         * stays paused.
         */
        public void restartPlayback() {
            pausePlayback();
            frameIndex = 0;
            try {
                MediaPlayer mediaPlayer = musicPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                prepareMusic();
            } catch (Exception unused) {
            }
            playSeekBar.setProgress(frameIndex);
        }

        /**
         * paused is read after advanceFrame, so a pause made inside this tick already stops the
         * repost.
         */
        public void run() {
            advanceFrame();
            if (!paused) {
                handler.postDelayed(playback, Math.round(frameDuration * 27.0f));
            }
        }

        /**
         * Makes the play icon visible when its fade-in starts, so a view left GONE by
         * FadeOutListener can show again.
         */
        public class FadeInListener implements Animation.AnimationListener {
            FadeInListener() {
            }

            public void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }
        }

        /**
         * The icon is made visible at the start so the fade can be seen, and GONE at the end takes
         * it out of the layout.
         */
        public class FadeOutListener implements Animation.AnimationListener {
            public void onAnimationRepeat(Animation animation) {
            }

            FadeOutListener() {
            }

            public void onAnimationEnd(Animation animation) {
                playPauseView.setVisibility(View.GONE);
            }

            public void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the loader, then on a worker thread clears Glide's disk cache, writes the theme,
     * handles each .temp file on its own thread and has the UI thread prepare music. The renderer
     * is started again afterwards.
     */
    public class PrepareTask extends AsyncTask<Void, Void, Void> {
        public PrepareTask() {
        }


        /**
         * Runs on a worker thread and does not join the threads it starts, so onPostExecute may
         * start the renderer while they still run.
         */
        public Void doInBackground(Void... params) {

            // Glide's clearDiskCache blocks on disk work and must run off the main thread.
            new CacheClearThread().start();
            new ThemeWriterThread(MovieMakerActivity.this, app.theme.toString()).start();
            File storageRoot = new File(ReportUtils.getStorageRoot(MovieMakerActivity.this));
            File tempFolder = new File(storageRoot, ".temp");
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }
            File[] tempFiles = tempFolder.listFiles();
            for (int i = 0; i < tempFiles.length; i++) {
                // Each thread gets the whole array and its own index.
                new Thread(new TempFileRunnable(tempFiles, i)).start();
            }
            // playOrPrepare may resume playback, which touches views, so it runs on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    playOrPrepare();
                }
            });
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns and starts the renderer through the
         * application context.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(app, ServiceAnim.class);
            intent.putExtra("selected_theme", app.getSavedTheme());
            app.startService(intent);
        }

        public void onPreExecute() {
            super.onPreExecute();
            // While the loader shows, resumePlayback holds music back until advanceFrame hides it.
            loaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Off the UI thread, checks temp.mp3 in .temp_audio with a throwaway player and points
     * app.music at it, then has the UI thread prepare and resume. A missing or unplayable temp.mp3
     * throws, is swallowed and leaves app.music as it was; the resume happens in both cases.
     */
    public class AudioPrepareThread extends Thread {
        public AudioPrepareThread() {
        }

        public void run() {
            try {

                // Writes the shared tempDir field from this worker thread, with the same
                // .temp_audio folder onCreate set.
                tempDir = new File(getStorageDir(), ".temp_audio");
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                tempMp3 = new File(tempDir, "temp.mp3");
                final MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(tempMp3.getAbsolutePath());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare blocks until the file is read; a failure throws into the catch before
                // app.music changes.
                mediaPlayer.prepare();
                final MusicData musicData = new MusicData();
                musicData.track_data = tempMp3.getAbsolutePath();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer preparedPlayer) {
                        musicData.track_duration = preparedPlayer.getDuration();
                        preparedPlayer.stop();
                    }
                });
                musicData.track_Title = "temp";
                app.music = musicData;
                mediaPlayer.release();
            } catch (Exception unused) {
            }
            // prepareMusic and resumePlayback touch the player and views, so they run on the UI
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    MovieMakerActivity.this.prepareMusic();
                    MovieMakerActivity.this.playback.resumePlayback();
                }
            });
        }
    }

    /**
     * clearDiskCache blocks on disk work and Glide requires it off the main thread, so it gets a
     * thread of its own.
     */
    public class CacheClearThread extends Thread {
        public CacheClearThread() {
        }

        public void run() {
            Glide.get(MovieMakerActivity.this).clearDiskCache();
        }
    }

    /**
     * Horizontal list of overlay frames: position 0 is ic_none and the rest f1 to f20, 21 items in
     * all. Tapping an item hands its position and drawable id to MovieMakerItemSelectListener.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        public MyApplication app;
        public MovieMakerActivity activity;
        /**
         * frameIcons and thumbIcons are index-aligned and hold the same drawables;
         * frameIcons.length sets the item count.
         */
        public int[] frameIcons = {R.drawable.ic_none, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20};
        public LayoutInflater inflater;
        public int selectedIndex = 0;
        /**
         * Position that shows the check mark; 0, the empty frame, at start.
         */
        public int selectedPosition = 0;
        public int[] thumbIcons = {R.drawable.ic_none, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20};

        public FrameAdapter(MovieMakerActivity movieMakerActivity) {
            activity = movieMakerActivity;
            this.app = MyApplication.instance;
            inflater = LayoutInflater.from(movieMakerActivity);
        }

        public int getItemCount() {
            return frameIcons.length;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FrameViewHolder holder = (FrameViewHolder) viewHolder;
            // frameRes goes to the select listener; thumbRes is only drawn.
            final int frameRes = frameIcons[position];
            final int thumbRes = thumbIcons[position];
            holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loaded with the application context, so the request is not tied to this activity's
            // lifecycle.
            Glide.with(app).load(Integer.valueOf(thumbRes)).into(holder.thumbImage);
            // Holders are recycled, so the check mark is hidden first and shown only on selectedPosition.
            holder.checkBox.setVisibility(View.GONE);
            if (selectedPosition == position) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // A new listener per bind captures this holder's current position and resource id.
            holder.clickArea.setOnClickListener(new MovieMakerItemSelectListener(this, position, frameRes));
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameViewHolder(inflater.inflate(R.layout.frame_items, parent, false));
        }

        /**
         * Looks up its three views once per inflated item, so binding only sets their content.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;
            public View clickArea;
            public ImageView thumbImage;

            public FrameViewHolder(View view) {
                super(view);
                checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
                thumbImage = (ImageView) view.findViewById(R.id.ivThumb);
                clickArea = view.findViewById(R.id.clickableView);
            }
        }
    }
}
