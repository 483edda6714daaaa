/*
 * A started service renders the slideshow frames on a background thread and hands each one to the
 * main thread. onStartCommand takes the theme from the intent or the saved one, interrupts any
 * running RenderThread, clears the shared frame list and starts a new thread that first joins the
 * old one. RenderThread deletes earlier img*.jpg files, fits each image into a square, draws the
 * shine transition between consecutive images and writes each frame, then posts its path through
 * the main-thread handler. Only the thread still stored in worker may publish, and its final null
 * publish stops the service.
 */
package com.telbelia.photovideomaker.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.telbelia.photovideomaker.AnimationStyle;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.ReportUtils;
import com.telbelia.photovideomaker.model.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Renders the slideshow frames of the chosen theme: 30 JPEG frames for each gap between two
 * images, named img00001.jpg on, in the theme's temp folder. Each written frame's path is added to
 * app.framePaths, where the preview reads frame i for tick i. isFinished and isServiceRunning turn
 * true once every frame is written. Each start renders again from the first frame.
 */
public class ServiceAnim extends Service {
    /**
     * With n images the render writes (n - 1) × 30 frames; for example, 4 images give img00001.jpg
     * to img00090.jpg.
     */
    public static final int FRAMES_PER_GAP = 30;
    /**
     * Reset on each start and set only when the current render publishes its end, both on the main
     * thread.
     */
    public static boolean isFinished;
    public static boolean isServiceRunning;
    /**
     * publish posts through this handler, so framePaths, worker and the flags change only on the
     * main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The render whose results count: replaced on each start, cleared on destroy or when it
     * finishes.
     */
    public RenderThread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyApplication app = MyApplication.instance;
        String theme = intent == null ? null : intent.getStringExtra("selected_theme");
        if (theme == null) {
            theme = app.getSavedTheme();
        }
        // valueOf throws IllegalArgumentException if the name matches no AnimationStyle constant.
        app.theme = AnimationStyle.valueOf(theme);
        // The old render is only interrupted here, not waited for; the new thread joins it before
        // touching the folder, so the two never write frames at the same time.
        RenderThread previous = worker;
        if (previous != null) {
            previous.interrupt();
        }
        isFinished = isServiceRunning = false;
        app.framePaths.clear();
        // The paths are copied on the main thread, so the thread works from the selection as it
        // was at this start.
        ArrayList<String> paths = new ArrayList<>();
        for (ImageData image : app.selectedImages) {
            paths.add(image.imagePath);
        }
        worker = new RenderThread(previous, paths, ReportUtils.getTempDir(this, theme));
        worker.start();
        // START_NOT_STICKY: if the process is killed, the service is not restarted to resume the
        // render.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public class RenderThread extends Thread {
        public final Thread previous;
        public final ArrayList<String> paths;
        public final File dir;
        /**
         * Square frame side, the width rounded down to even; for example, 721 gives 720.
         */
        public final int size = MyApplication.frameWidth / 2 * 2;
        public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public RenderThread(Thread previous, ArrayList<String> paths, File dir) {
            this.previous = previous;
            this.paths = paths;
            this.dir = dir;
        }

        @Override
        public void run() {
            try {
                if (previous != null) {
                    // If this thread is interrupted while waiting, join throws and the catch below
                    // ends the run.
                    previous.join();
                }
                // Old frames are removed first, so numbering restarts at img00001.jpg; other files
                // in the folder are kept.
                File[] oldFrames = dir.listFiles();
                if (oldFrames != null) {
                    for (File file : oldFrames) {
                        if (file.getName().startsWith("img") && file.getName().endsWith(".jpg")) {
                            file.delete();
                        }
                    }
                }
                Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                // With fewer than two images the loop never runs, and only the finish is
                // published, with no frames.
                Bitmap from = paths.isEmpty() ? null : loadFitted(paths.get(0));
                int count = 0;
                for (int gap = 0; gap + 1 < paths.size(); gap++) {
                    Bitmap to = loadFitted(paths.get(gap + 1));
                    for (int j = 0; j < FRAMES_PER_GAP; j++) {
                        // An interrupt ends the thread without publishing the finish, so
                        // isFinished stays false for a replaced or destroyed render.
                        if (isInterrupted()) {
                            return;
                        }
                        // Progress runs from 1/30 to 30/30, so the last frame of a gap shows the
                        // next image fully, and the next gap does not repeat it.
                        drawShine(canvas, from, to, (j + 1) / (float) FRAMES_PER_GAP);
                        // The count carries across gaps, so the second gap starts at img00031.jpg.
                        File file = new File(dir, String.format(Locale.US, "img%05d.jpg", ++count));
                        FileOutputStream out = new FileOutputStream(file);
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        publish(file.getAbsolutePath());
                    }
                    // The outgoing bitmap is freed, and the incoming one becomes the base for the
                    // next gap.
                    from.recycle();
                    from = to;
                }
                // The handler runs posts in order, so the main thread sees every frame path before
                // this finish.
                publish(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds a frame path on the main thread, or with null marks the render finished. A render
         * that has been replaced publishes nothing.
         */
        public void publish(final String path) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posts from a replaced render are dropped, even ones queued before the swap,
                    // because worker already points at the new thread.
                    if (worker != RenderThread.this) {
                        return;
                    }
                    if (path != null) {
                        MyApplication.instance.framePaths.add(path);
                    } else {
                        isFinished = isServiceRunning = true;
                        // worker is cleared before stopSelf, so onDestroy finds no thread to
                        // interrupt.
                        worker = null;
                        stopSelf();
                    }
                }
            });
        }

        /**
         * The image scaled to fit a size × size black square, centred.
         */
        public Bitmap loadFitted(String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size while both halved sides still cover the square. For example,
            // a 4000×3000 image at size 720 stops at 4 (1000×750), since 8 would give 500×375.
            while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap image = BitmapFactory.decodeFile(path, options);
            Bitmap fitted = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(fitted);
            canvas.drawColor(Color.BLACK);
            // An undecodable file leaves a plain black square instead of failing.
            if (image != null) {
                // The smaller ratio keeps the whole image visible; for example, 1000×750 into 720
                // scales by 0.72 to 720×540, with top 90.
                float scale = Math.min(size / (float) image.getWidth(), size / (float) image.getHeight());
                int width = Math.round(image.getWidth() * scale);
                int height = Math.round(image.getHeight() * scale);
                int left = (size - width) / 2;
                int top = (size - height) / 2;
                canvas.drawBitmap(image, null, new Rect(left, top, left + width, top + height), paint);
                image.recycle();
            }
            return fitted;
        }

        /**
         * Shine: the next image fades in over the current one under a white glow that peaks
         * halfway.
         */
        public void drawShine(Canvas canvas, Bitmap from, Bitmap to, float progress) {
            // The paint is shared, so full alpha must be restored after the previous call's fade.
            paint.setAlpha(255);
            canvas.drawBitmap(from, 0, 0, paint);
            paint.setAlpha(Math.round(progress * 255));
            canvas.drawBitmap(to, 0, 0, paint);
            // White glow with alpha sin(π·progress)·110: 0 at both ends and 110 at progress 0.5.
            canvas.drawColor(Color.argb(Math.round((float) Math.sin(Math.PI * progress) * 110), 255, 255, 255));
        }
    }
}
