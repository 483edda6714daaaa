package com.telbelia.photovideomaker;

import android.content.Context;
import android.util.Log;

/**
 * Hears whether the ffmpeg binary is ready. At app start the result is only logged.
 */
public class InitCallback {
    public final Context context;

    public InitCallback(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public void onSuccess() {
        Log.d("FFmpegRunner", "ffmpeg is ready");
    }

    public void onFailure() {
        Log.e("FFmpegRunner", "ffmpeg is not supported on this device");
    }

    public void onFinish() {
    }
}
