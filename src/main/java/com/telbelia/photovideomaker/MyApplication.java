/*
 * Keeps app-wide state for the editor: selected images, frame, music, theme, playback flags and
 * device image folders grouped by bucket. On startup it publishes itself as a static instance,
 * starts analytics, ads, push messaging and the FFmpeg runner, builds a shared video cache and
 * creates working folders. When both storage permissions are already granted it then scans the
 * device's images. The static fields stay null until onCreate or loadImageFolders assigns them.
 */
package com.telbelia.photovideomaker;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.telbelia.photovideomaker.model.ImageData;
import com.telbelia.photovideomaker.model.MusicData;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static MyApplication instance;

    public int frameResId = 0;
    public boolean isMuted = false;
    public boolean isAutoPlay = false;

    /**
     * Starts at the largest int, so any real duration is smaller than it.
     */
    public int minDuration = Integer.MAX_VALUE;

    public FFmpegRunner ffmpegRunner;

    public float durationSeconds = 3;

    public ArrayList<ImageData> selectedImages = new ArrayList<>();
    public AnimationStyle theme = AnimationStyle.Shine;

    /**
     * Reads the name stored under "current_theme" in the private "theme" preferences, falling back
     * to Shine's name when nothing was saved.
     */
    public String getSavedTheme() {
        SharedPreferences prefs = getSharedPreferences("theme", MODE_PRIVATE);
        return prefs.getString("current_theme", AnimationStyle.Shine.toString());
    }

    public ArrayList<String> framePaths = new ArrayList<>();
    public MusicData music;
    public String appKey = "YOUR_APPMETRICA_API_KEY";

    /**
     * Filled by loadImageFolders: bucket ID maps to that bucket's images, and bucketIds keeps each
     * bucket once in first-seen order.
     */
    public static HashMap<String, ArrayList<ImageData>> imagesByBucket;
    public static ArrayList<String> bucketIds;
    public static int frameHeight, frameWidth;
    public static boolean isActivityPaused, isRunning, isLoaded, isPaused;
    public String bucketId = "";
    public static FirebaseAnalytics analytics;

    /**
     * Rebuilds both static collections from scratch on every call. Rows come newest-modified
     * first, so each bucket's list and the bucket order follow that order. A row is skipped when
     * its file is missing, ends in ".gif" or ".psd", or has a size of "0".
     */
    public void loadImageFolders() {
        imagesByBucket = new HashMap<>();
        bucketIds = new ArrayList<>();
        // region setup the Uri.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // endregion

        // region setup the columns to return.
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATA};
        // endregion

        // region Query all images from MediaStore, newest first.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // endregion

        // region instantiate some vars
        String bucketDisplayName;
        String bucketID;
        // endregion

        // region step through all of the images
        if (cursor.moveToFirst()) {
            // region get the column index of the bucket display name, bucket ID and size
            int bucketDisplayNameColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int bucketIDColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int imageSizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            String checkLast = cursor.getString(bucketIDColumnIndex);
            // endregion
            bucketId = cursor.getString(bucketIDColumnIndex);
            // region step through the cursor while there are still pictures to grab
            do {
                int imageIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // region set image's path in the imageFile object's path attribute
                ImageData imgFile = new ImageData();
                imgFile.imagePath = cursor.getString(imageIndex);
                // endregion

                // make sure that the path exists
                File file = new File(imgFile.imagePath);
                boolean exists = file.exists();
                // Inside a do-while, continue jumps to moveToNext(), so a skipped row still
                // advances the cursor.
                if (!exists) {
                    // continue with the next picture if the current file does not exist
                    continue;
                }

                // skip gif and psd files
                if (imgFile.imagePath.endsWith(".gif") || imgFile.imagePath.endsWith(".psd")) {
                    continue;
                }

                // region get the bucket display name
                bucketDisplayName = cursor.getString(bucketDisplayNameColumnIndex);
                // endregion

                // region get the unique bucket ID
                bucketID = cursor.getString(bucketIDColumnIndex);
                // endregion

                // region if the image has a file size greater than 0 kb
                if (!cursor.getString(imageSizeIndex).equals("0")) {
                    // region if the bucket is a new bucket
                    if (!bucketIds.contains(bucketID)) {
                        // add the bucket ID to the list of buckets
                        bucketIds.add(bucketID);
                    }
                    // endregion

                    ArrayList<ImageData> bucketImages = imagesByBucket.get(bucketID);

                    // The first image of a bucket gets a new list, and the put below stores it.
                    // For later images put stores the same list again.
                    if (bucketImages == null) {
                        bucketImages = new ArrayList<>();
                    }

                    imgFile.folderName = bucketDisplayName;

                    bucketImages.add(imgFile);

                    imagesByBucket.put(bucketID, bucketImages);
                }
                // endregion
            } while (cursor.moveToNext()); // go to the next image
            // endregion
        }
        cursor.close();
        // endregion
    }

    /**
     * Never returns null: an unknown bucket gives a new empty list. loadImageFolders must have run
     * first, because imagesByBucket is null until then.
     */
    public ArrayList<ImageData> getImagesForBucket(String bucketId) {
        ArrayList<ImageData> array = imagesByBucket.get(bucketId);
        if (array == null) {
            array = new ArrayList<>();
        }

        return array;
    }

    /**
     * Prefers the app's own external files folder when storage is mounted and that path is a
     * directory. Otherwise it uses a "ve" folder under the external storage root.
     */
    public String getStorageRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File fileDir = getExternalFilesDir("/");
            if (fileDir != null && fileDir.isDirectory()) {
                return fileDir.getPath();
            }
        }
        return new File(Environment.getExternalStorageDirectory(), "ve").getPath();
    }

    public LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public ExoDatabaseProvider databaseProvider = null;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int.
     */
    public int maxCacheBytes = 1024 * 1024 * 1024;
    /**
     * Static so the process keeps one SimpleCache. ExoPlayer refuses a second SimpleCache on the
     * same folder.
     */
    public static Object videoCache;

    @Override
    public void onCreate() {
        super.onCreate();

        // On API 24 and later, replaces the VM policy with one that only detects file URI
        // exposure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }

        // Published before the helpers below are created, so they can reach the application
        // through the static instance.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);

        // AdHelper and FFmpegRunner are process-wide singletons, built only if nothing created
        // them earlier.
        if (AdHelper.instance == null){
            AdHelper.instance = new AdHelper(this);
        }

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(appKey).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // Set the OneSignal log levels, then initialise it with the app id
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        Context context = getApplicationContext();

        if (FFmpegRunner.instance == null) {
            FFmpegRunner.instance = new FFmpegRunner(context);
        }
        ffmpegRunner = FFmpegRunner.instance;
        try {
            // A SetupException is caught here, so startup carries on without the init callback.
            ffmpegRunner.setInitCallback(new InitCallback(this));
        } catch (SetupException e) {
            e.getMessage();
        }

        // Working folders for temporary frames and audio, placed under getStorageRoot(). The
        // leading dot hides them from normal listings.
        File mTemp = new File(getStorageRoot(), ".temp");
        if (!mTemp.exists()) {
            mTemp.mkdirs();
        }

        File mTempAudio = new File(getStorageRoot(), ".temp_audio");
        if (!mTempAudio.exists()) {
            mTempAudio.mkdirs();
        }

        // Built from the public external storage root, not getStorageRoot(), so it lands in the
        // shared Downloads folder under the app's name.
        File mDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + "/" + getResources().getString(R.string.app_name));
        if (!mDir.exists()) {
            mDir.mkdirs();
        }

        if (cacheEvictor == null) {
            this.cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);
        }

        if (databaseProvider == null) {
            this.databaseProvider = new ExoDatabaseProvider(this);
        }

        // Cache data lives in the app's internal cache folder, and entries are evicted
        // least-recently-used once they total more than maxCacheBytes.
        if (videoCache == null) {
            videoCache = new SimpleCache(getApplicationContext().getCacheDir(), cacheEvictor, databaseProvider);
        }

        // Images load only when every storage permission is already granted. Otherwise
        // imagesByBucket and bucketIds stay null.
        boolean isGrentedStorage = appPermissions(storagePermissions);

        if (isGrentedStorage) {
            loadImageFolders();
        }

        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + getResources().getString(R.string.app_name));
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Returns true for a null or empty array, and stops at the first permission that is not
     * granted.
     */
    private boolean appPermissions(String[] permissions) {
        if (permissions == null) {
            return true;
        }
        boolean isGranted = true;
        for (String perm : permissions) {
            isGranted = isGranted && PermissionChecker.check(this, perm) == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) break;
        }

        return isGranted;
    }

    /**
     * A field initializer, so it is set when the object is constructed and is ready before
     * onCreate reads it.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

}
