package com.telbelia.photovideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.telbelia.photovideomaker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * Starts the app as a user does: the config stand-in running and "config_base_url" pointed at it,
 * SplashActivity launched (after MyApplication) and the main looper run until the splash has left.
 * Run: mvn -B -ntp -q test -Dtest=AppStart -Dstorage=granted (or denied).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the splash with the stand-in answering and returns the screen it opened, launched. */
    static Activity start(boolean storageGranted) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        TestMedia.images(app, "Camera", 4);
        // The host answers a track's duration only when told, as the device's media framework does unasked
        TestMedia.realDurations();
        // The bundled ffmpeg binary's stand-in goes where the app looks for it
        File lib = new File(app.getFilesDir(), "lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getPath();
        Files.copy(new File("stubs/libffmpeg.so").toPath(), new File(lib, "libffmpeg.so").toPath(), StandardCopyOption.REPLACE_EXISTING);
        new File(lib, "libffmpeg.so").setExecutable(true);
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            // Android creates the manifest's providers at process start; Robolectric leaves that to
            // the test. The owner is static, so once per sandbox.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        }
        ConfigServer server = new ConfigServer();
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_base_url", server.baseUrl()).commit();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 300 && (next == null || !splash.isFinishing()); i++) {
                Thread.sleep(100); // the main looper runs about as fast as the clock, as on a device
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (next == null) {
                    next = shadowOf(splash).getNextStartedActivity();
                }
            }
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } finally {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = start(!"denied".equals(System.getProperty("storage")));
        String name = screen.getClass().getSimpleName();
        System.out.println("Opened: " + name);
        View window = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
