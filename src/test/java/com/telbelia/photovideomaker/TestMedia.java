/*
 * Creates real media for Robolectric tests: images writes small JPEGs and inserts matching rows
 * into the Images table, tone renders an MP3 with ffmpeg and inserts it into the Audio table, and
 * realDurations makes ShadowMediaPlayer report each file's true length through ffprobe. Both
 * insert methods call MediaStoreProvider.install() before using the content resolver. tone throws
 * when ffmpeg cannot run or fails; probe falls back to 8 seconds.
 */
package com.telbelia.photovideomaker;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/** Real media for the tests: image files and tones entered in the test MediaStore, and real durations for MediaPlayer. */
public class TestMedia {
    /**
     * Cycled by index, so img0 and img6 get the same colour.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    /** Writes n solid-colour JPEGs into DCIM/<folder> (the first is the newest) and enters them in MediaStore. */
    public static ArrayList<String> images(Context context, String folder, int n) throws Exception {
        MediaStoreProvider.install();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "img" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i % COLORS.length]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues row = new ContentValues();
            row.put("_data", f.getAbsolutePath());
            row.put("bucket_display_name", folder);
            // The folder name's hashCode as a string, so every image of one folder shares a bucket
            // id.
            row.put("bucket_id", String.valueOf(folder.hashCode()));
            // Descending dates make img0 the newest: for n = 16, img0 gets 1000 and img15 gets
            // 985.
            row.put("date_modified", 1000 - i);
            // Read after the stream is closed, so it is the full JPEG size.
            row.put("_size", f.length());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** Makes a sine tone of the given length with ffmpeg and enters it in MediaStore as music. */
    public static File tone(Context context, String title, int seconds) throws Exception {
        MediaStoreProvider.install();
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File f = new File(dir, title + ".mp3");
        // inheritIO sends ffmpeg's output to the test console; -y overwrites an earlier tone with
        // the same title.
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, f.getAbsolutePath()).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("ffmpeg failed");
        ContentValues row = new ContentValues();
        row.put("_data", f.getAbsolutePath());
        row.put("title", title);
        row.put("_display_name", f.getName());
        // Milliseconds: a 3-second tone is entered as 3000.
        row.put("duration", seconds * 1000);
        // Seconds since the epoch, unlike the millisecond duration.
        row.put("date_modified", System.currentTimeMillis() / 1000);
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return f;
    }

    /** Robolectric's MediaPlayer knows a file's duration only when told: this reads the real one with ffprobe. */
    public static void realDurations() {
        ShadowMediaPlayer.setMediaInfoProvider(TestMedia::probe);
    }

    private static ShadowMediaPlayer.MediaInfo probe(DataSource source) {
        try {
            // DataSource keeps its path in a private field read by reflection; a non-String value
            // fails the cast and falls to the default.
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String path = (String) field.get(source);
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).start();
            // The \A delimiter makes the whole output one token, such as 8.000000 seconds, which
            // becomes 8000 ms; empty output throws and falls to the default.
            String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next().trim();
            p.waitFor();
            return new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(out) * 1000), 0);
        } catch (Exception e) {
            // Any failure, such as ffprobe missing or unparsable output, reports 8000 ms.
            return new ShadowMediaPlayer.MediaInfo(8000, 0);
        }
    }
}
