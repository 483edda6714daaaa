/*
 * Lets the user into MainActivity once storage read and write permissions are held. A tap on the
 * permission button calls checkPermissionAndProceed. That either starts a background folder scan
 * and opens MainActivity, or asks the system for both permissions under request code 1.
 * onRequestPermissionsResult then proceeds after a one-second delay, asks again, shows a rationale
 * alert, or shows a custom dialog that leads to the app's settings page under request code 101.
 * onActivityResult re-checks the permissions on return from that page. The static
 * permissionRequestCount decides, on Android R and later, whether a denial asks again or shows the
 * settings dialog.
 */
package com.telbelia.photovideomaker.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.AnalyticsHelper;
import com.telbelia.photovideomaker.BaseActivity;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.PermissionChecker;
import com.telbelia.photovideomaker.PermissionRationaleListener;
import com.telbelia.photovideomaker.PermissionUtils;
import com.telbelia.photovideomaker.R;

import java.util.Arrays;

public class PermissionActivity extends BaseActivity {

    public TextView permissionButton;
    public RelativeLayout rootLayout;
    public Dialog permissionDialog;
    /**
     * Counts denied results on Android R and later. Because it is static, it lasts across
     * instances of this activity for the life of the process, so after the first denial every
     * later denial shows the settings dialog instead of asking again.
     */
    public static int permissionRequestCount = 0;

    @Override
    public void onBackPressed() {
        // A back press skips the permission check and opens MainActivity without the "Intentper"
        // extra that the other exits add.
        startActivity(new Intent(PermissionActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission);
        this.permissionButton = findViewById(R.id.permission);
        AdHelper.openAppAdLoaded = true;
        // Analytics tracking runs only while AdHelper.adStatusFlag is false.
        if (!AdHelper.adStatusFlag) {
            AnalyticsHelper.trackActivity(this);
        }
        rootLayout = findViewById(R.id.relllll);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                YoYo.with(Techniques.FadeIn)
                        .duration(5)
                        .repeat(0)
                        .playOn(view);
                checkPermissionAndProceed();
            }
        });

    }

    public void checkPermissionAndProceed() {
        if (hasStoragePermissions()) {
            // With both permissions held, the image folder scan starts in the background and
            // MainActivity opens at once without waiting for it. finish() removes this screen from
            // the back stack.
            new InitTask().execute(new Void[0]);
            startActivity(new Intent(PermissionActivity.this, MainActivity.class).putExtra("Intentper", true));
            finish();
        } else {
            requestStoragePermissions();
        }
    }

    public boolean hasStoragePermissions() {
        int readPermission = PermissionChecker.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = PermissionChecker.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Both checks must return PERMISSION_GRANTED. A missing read or write permission alone
        // counts as not granted.
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }
    /**
     * Builds a custom-layout dialog with two exits. The cancel icon goes on to MainActivity
     * without the permissions. The setting text opens this app's system details page under request
     * code 101 so onActivityResult can re-check. The dialog is stored in permissionDialog before
     * show(), and the click handlers use that field to dismiss it.
     */
    public final void showPermissionDialog() {


        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_permission, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        ImageView cancle = dialogView.findViewById(R.id.cancle);
        TextView setting = dialogView.findViewById(R.id.setting);

        builder.setView(dialogView);


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                startActivity(new Intent(PermissionActivity.this, MainActivity.class).putExtra("Intentper", true));
                finish();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                permissionDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent,101);
            }
        });

        permissionDialog = builder.create();
        // Touches outside the dialog do not dismiss it, so the user picks one of the two exits.
        permissionDialog.setCanceledOnTouchOutside(false);


        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.show();



    }

    public void requestStoragePermissions() {
        if (PermissionUtils.shouldShowRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.shouldShowRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        // Both permissions go into one system prompt under request code 1, which
        // onRequestPermissionsResult matches.
        PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the returned requestCode matches our permission request code
        if (requestCode == 101) {
            // Re-check the permission status after returning from the settings
            if (hasStoragePermissions()) {
                Snackbar.make(rootLayout, "Permission granted successfully", Snackbar.LENGTH_LONG).show();
                // The one-second delay lets the snackbar be seen before checkPermissionAndProceed
                // finishes this activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A back press during the delay has already opened MainActivity.
                        if (!isFinishing()) {
                            checkPermissionAndProceed();
                        }
                    }
                }, 1000);

            } else {
                // Permissions are still not granted
                requestStoragePermissions();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Arrays.toString(grantResults);
        // An empty grantResults array, which the system returns when the request is interrupted,
        // is ignored.
        if (requestCode == 1 && grantResults.length != 0) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the order in
            // requestStoragePermissions. checkPermissionAndProceed re-checks both permissions
            // before moving on, and asks again if read is missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Snackbar.make(rootLayout, "Permission granted successfully", Snackbar.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A back press during the delay has already opened MainActivity.
                        if (!isFinishing()) {
                            checkPermissionAndProceed();
                        }
                    }
                }, 1000);
                return;
            }
            // The rationale flags are read here but only used below Android R. On R and later the
            // request count alone chooses the path.
            boolean writeRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
            boolean readRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                // Check the number of times the permission request has been made
                if (permissionRequestCount >= 1) {
                    showPermissionDialog();

                } else {

                     requestStoragePermissions();

                }

                // Increment the request count
                permissionRequestCount++;

            } else if (writeRationale || readRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Required Permission");
                builder.setCancelable(false);
                // The OK tap is handled by PermissionRationaleListener, and with cancelling turned
                // off the alert cannot be dismissed any other way.
                builder.setMessage("Give permission to access storage audio file").setCancelable(false).setPositiveButton("OK", new PermissionRationaleListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Required Permission");
                alertDialog.show();
                // The buttons can only be fetched after show().
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                // Below R with neither rationale flag set, the system typically will not show its
                // prompt again, so the settings dialog is offered instead.
                showPermissionDialog();

            }
        }

    }
    /**
     * Runs MyApplication.instance.loadImageFolders off the main thread. The pre and post hooks
     * only call the superclass.
     */
    public class InitTask extends AsyncTask {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            MyApplication.instance.loadImageFolders();
            return null;
        }

        public void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

}
