/*
 * Gives every screen one BackHandler, reachable through four fields that all refer to the same
 * instance. Each of the handler's methods ends in AppCompatActivity's own back handling.
 */
package com.telbelia.photovideomaker;

import android.view.Window;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The base of every screen: an AppCompatActivity. The back handlers that the screens call under
 * several names are all the default back.
 */
public class BaseActivity extends AppCompatActivity {
    public final BackHandler backPressHandler = new BackHandler();
    public final BackHandler backHandler = backPressHandler;
    public final BackHandler backPressHelper = backPressHandler;
    public final BackHandler onBackPressedDispatcher = backPressHandler;
    public final ActivityResultRegistry activityResultRegistry = getActivityResultRegistry();
    public final AtomicInteger requestCounter = new AtomicInteger();

    public Window getDelegateHelper() {
        return getWindow();
    }

    public class BackHandler {
        public void onBackPressed() {
            // The qualified BaseActivity.super call goes straight to AppCompatActivity's
            // onBackPressed, so an onBackPressed override in a screen subclass is bypassed.
            BaseActivity.super.onBackPressed();
        }

        public void handleBack() {
            // handleBack, handleBackPressed and cancel all route through the inner onBackPressed,
            // so the three behave the same.
            onBackPressed();
        }

        public void handleBackPressed() {
            onBackPressed();
        }

        public void cancel() {
            onBackPressed();
        }
    }
}
