/*
 * Static helpers plus a small interface implementation. The check methods throw the matching
 * exception, and most of them trim their own frames from the stack trace so the trace starts at
 * the caller. deleteRecursively removes files depth first and adds their sizes to a shared
 * counter. buildSettings turns a settings JSON object into ReportSettings, with defaults for
 * optional keys and exceptions for required ones. The color helpers convert sRGB channels and CIE
 * L* lightness to XYZ values scaled by the D65 white point. The path helpers resolve an external
 * storage root and the temp and native library locations under it.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;

import com.onesignal.OneSignalPrefs;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils implements EventReceiver, ReportListener, SettingsTransform {
    /**
     * Row-major 3x3 matrices; a row times an (r, g, b) or (x, y, z) column gives one output
     * component.
     */
    public static final float[][] xyzFromRgbMatrix = {{0.41233894F,0.35762063F,0.18051042F},{0.2126F,0.7152F,0.0722F},{0.01932141F,0.11916382F,0.9503448F}};
    // Running total of the sizes of files passed to deleteRecursively.
    public static long deletedBytes;
    public static final float[][] lmsFromXyzMatrix = {{0.401288F,0.650173F,-0.051461F},{-0.250268F,1.204414F,0.045854F},{-0.002079F,0.048952F,0.953127F}};
    public static final float[][] xyzFromLmsMatrix = {{1.8620678F,-1.0112547F,0.14918678F},{0.38752654F,0.62144744F,-0.00897398F},{-0.0158415F,-0.03412294F,1.0499644F}};
    /**
     * XYZ of the reference white, with Y scaled to 100, matching the 0 to 100 range that
     * linearizeChannel and yFromLstar return.
     */
    public static final float[] whitePointD65 = {95.047F,100.0F,108.883F};

    /**
     * Rejects negatives; zero passes.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static int checkNonNegativeWithMessage(int value, String message) {
        if (value < 0) {
            throw new IllegalArgumentException(message);
        } else {
            return value;
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" rather than failing.
     */
    public static Object checkNotNullWithMessage(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return reference;
        }
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            NullPointerException exception = new NullPointerException();
            // The exception's trace is captured in this method, so trimming removes this frame and
            // the first remaining frame is the caller.
            trimStackTrace(exception, ReportUtils.class.getName());
            throw exception;
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void requireNonNullNamed(Object value, String name) {
        if (value == null) {
            NullPointerException ex;
            // For example, name "view" gives the message "view must not be null".
            ex = new NullPointerException(ColorUtils.concat(name, " must not be null"));
            trimStackTrace(ex, ReportUtils.class.getName());
            throw ex;
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {

        if (value == null) {
            StackTraceElement stackTraceElement;
            // Frame 1 is the direct caller, whose parameter is null. Wrapping this call in another
            // helper shifts which frame is named.
            stackTraceElement = new Throwable().getStackTrace()[1];
            NullPointerException exception;
            exception = new NullPointerException("Parameter specified as non-null is null: method "
                    + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + paramName);
            trimStackTrace(exception, ReportUtils.class.getName());
            throw exception;
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns only whether the top-level file was deleted; results for children are ignored. A
     * missing or null file returns false and adds nothing to the counter.
     */
    public static boolean deleteRecursively(File file) {
        boolean deleted;

        check:
        {
            if (file != null && file.exists()) {
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children != null && children.length > 0) {
                        int i = 0;

                        for (int length = children.length; i < length; ++i) {
                            File child = children[i];
                            // Children are deleted before their parent because File.delete fails
                            // on a directory that is not empty.
                            deleteRecursively(child);
                        }
                    }

                    // The size is added before the delete, so it is counted even when delete
                    // returns false.
                    deletedBytes += file.length();
                    deleted = file.delete();
                    break check;
                }

                deletedBytes += file.length();
                deleted = file.delete();
                break check;
            }

            deleted = false;
        }

        return deleted;
    }

    public void saveInt(String prefsName, String key, int value) {
        OneSignalPrefs.saveInt(prefsName, key, value);
    }

    public static FeaturesSettingsData parseFeatures(JSONObject settingsJson) {
        // Missing keys default to collecting reports and not collecting ANRs.
        boolean collectReports = settingsJson.optBoolean("collect_reports", true);
        boolean collectAnrs = settingsJson.optBoolean("collect_anrs", false);
        return new FeaturesSettingsData(collectReports, collectAnrs);
    }

    public static long computeExpiration(ReportUtils timeProvider, long cacheDurationSeconds, JSONObject json) {

        // When "expires_at" is present it is returned as is, without adding the current time.
        // Otherwise the result is now in milliseconds plus the duration in seconds times 1000; the
        // default 3600 gives 3,600,000 ms from now.
        return json.has("expires_at") ? json.optLong("expires_at") : System.currentTimeMillis() + 1000L * cacheDurationSeconds;
    }

    @Override
    public ReportSettings buildSettings(ReportUtils timeProvider, JSONObject setting) throws JSONException {

        // optInt falls back to 0 and 3600 when the keys are missing. The getJSONObject and
        // getString calls below throw JSONException when "app", "session", "features" or any
        // required app string is absent.
        int settingsVersion = setting.optInt("settings_version", 0);
        int cacheDuration = setting.optInt("cache_duration", 3600);
        JSONObject appSettings = setting.getJSONObject("app");
        String status = appSettings.getString("status");
        String url = appSettings.getString("url");
        String reportsUrl = appSettings.getString("reports_url");
        String ndkReportsUrl = appSettings.getString("ndk_reports_url");
        boolean updateRequired = appSettings.optBoolean("update_required", false);
        AppSettingsData appSettingsData = new AppSettingsData(status, url, reportsUrl, ndkReportsUrl, updateRequired);

        JSONObject sessionSettings = setting.getJSONObject("session");
        int maxCustomExceptionEvents = sessionSettings.optInt("max_custom_exception_events", 8);
        // Only the custom exception limit comes from JSON (default 8); the second value is always
        // 4.
        SessionSettingsData sessionSettingsData = new SessionSettingsData(maxCustomExceptionEvents, 4);

        FeaturesSettingsData featureFlagData = parseFeatures(setting.getJSONObject("features"));
        long expirationMils = computeExpiration(timeProvider, cacheDuration, setting);
        return new ReportSettings( expirationMils,appSettingsData, sessionSettingsData, featureFlagData, settingsVersion, cacheDuration);
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Null-safe: two nulls are equal, and a null never equals a non-null.
        return a == null ? b == null : a.equals(b);
    }

    public static String getFfmpegLibraryPath(Context context) {
        // Builds nativeLibraryDir + "/libffmpeg.so" without checking that the file exists.
        return TextBuilders.appendAll(new StringBuilder(), context.getApplicationInfo().nativeLibraryDir, "/", "libffmpeg.so");
    }

    // Maps a primitive class to its boxed counterpart.
    @NotNull
    public static final Class getJavaClass(@NotNull TypeReference type) {
        // The "<this>" name appears in the thrown message. A TypeReference that is not a
        // ClassContainer fails the cast with ClassCastException.
        checkParameterNotNull(type, "<this>");
        Class javaClass = ((ClassContainer)type).getBackingClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        } else {
            // For example, int.class maps to Integer.class and void.class to Void.class; classes
            // that are not primitive are returned unchanged above.
            switch(javaClass.getName()) {
                case "boolean":
                    javaClass = Boolean.class;
                    break;
                case "char":
                    javaClass = Character.class;
                    break;
                case "byte":
                    javaClass = Byte.class;
                    break;
                case "short":
                    javaClass = Short.class;
                    break;
                case "int":
                    javaClass = Integer.class;
                    break;
                case "float":
                    javaClass = Float.class;
                    break;
                case "long":
                    javaClass = Long.class;
                    break;
                case "double":
                    javaClass = Double.class;
                    break;
                case "void":
                    javaClass = Void.class;
                    break;
                default:
                    break;
            }

            return javaClass;
        }
    }

    public static File getTempDir(Context context, String dirname) {
        // Resolves to <storage root>/.temp/<dirname>. The directories are created when missing,
        // and the File is returned either way.
        File baseDir = new File(getStorageRoot(context), ".temp");
        File tempDir = new File(baseDir, dirname);

        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        return tempDir;
    }

    public static String getStorageRoot(Context context) {
        String externalBasePath;
        // The app's external files directory is used only when storage is mounted and that path is
        // an existing directory. Otherwise the fallback is the "ve" folder under the external
        // storage root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalDir = context.getExternalFilesDir("/");
            externalBasePath = (externalDir != null && externalDir.isDirectory())
                    ? externalDir.getPath()
                    : new File(Environment.getExternalStorageDirectory(), "ve").getPath();
        } else {
            externalBasePath = new File(Environment.getExternalStorageDirectory(), "ve").getPath();
        }

        return externalBasePath;
    }

    /**
     * Applies the sRGB transfer curve to one 0 to 255 channel and scales the result to 0 to 100.
     * For example, 255 gives 1.0, then (1.055 / 1.055)^2.4 = 1, so 100. A value of 10 gives
     * 0.0392, which is at most 0.04045, so 0.0392 / 12.92 ≈ 0.003035, times 100 ≈ 0.30.
     */
    public static float linearizeChannel(int rgbInt) {
        float channel = (rgbInt / 255.0F);
        if (channel <= 0.04045F) {
            channel = (channel / 12.92F);
        } else {
            channel = (float) Math.pow((channel + 0.055F) / 1.055F, 2.4000000953674316D);
        }
        return channel * 100.0F;
    }

    public static int lstarToArgb(float lstar) {
        // Lightness below 1 becomes black and above 99 becomes white, so the conversion below only
        // sees values from 1 to 99.
        if (lstar < 1.0F) {
            return Color.BLACK;
        } else if (lstar > 99.0F) {
            return Color.WHITE;
        } else {
            // For example, L* 50 gives fy = 66 / 116 ≈ 0.569, and since 50 > 8, y = fy³ ≈ 0.184.
            // Multiplied by the white point's 100, that is Y ≈ 18.4.
            float fy = ((lstar + 16.0F) / 116.0F);
            float y;

            if (lstar > 8.0F) {
                y = fy * fy * fy;
            } else {
                y = lstar / 903.2963F;
            }
            float z;

            boolean aboveEpsilon = (fy * fy * fy) > 0.008856452F;
            if (aboveEpsilon) {
                z =  (fy * fy * fy);
            } else {
                z  = ((fy * 116.0F) - 16.0F) / 903.2963F;
            }

            float x = (aboveEpsilon ? z : ((fy * 116.0F) - 16.0F) / 903.2963F);

            return XyzColor.toArgb(x * whitePointD65[0], y * whitePointD65[1], z * whitePointD65[2]);
        }
    }

    // Removes every frame up to and including the last one belonging to the given class.
    public static Throwable trimStackTrace(Throwable throwable, String className) {
        // For example, a trace [ReportUtils.checkNotNull, Caller.run, ...] has its last matching
        // frame at index 0, so copying starts at 1 and Caller.run comes first. If no frame
        // matches, lastIndex goes from -1 to 0 and the whole trace is kept.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int i = 0; i < length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        lastIndex++;
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
        return throwable;
    }

    public static String stringPlus(String text, Object value) {
        return text + value;
    }

    public static float yFromLstar(float lstar) {
        // Same lightness-to-Y step as in lstarToArgb, scaled to 0 to 100. L* 50 gives (66 / 116)³
        // ≈ 0.184, so 18.4. L* 4 takes the linear branch: 4 / 903.2963 ≈ 0.0044, so about 0.44.
        return (lstar > 8.0F ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0) : lstar / 903.2963F) * 100.0F;
    }

    public static int compareInts(int first, int second) {
        // Returns -1, 0 or 1 directly instead of a difference, so extreme values cannot overflow.
        return first < second ? -1 : first == second ? 0 : 1;
    }

    public static void throwNotInitialized(String propertyName) {
        // For example, propertyName "adapter" gives "lateinit property adapter has not been
        // initialized".
        String message = ColorUtils.surround("lateinit property ", propertyName, " has not been initialized");
        UninitializedPropertyException exception = new UninitializedPropertyException(message);
        trimStackTrace(exception, ReportUtils.class.getName());
        throw exception;
    }

    /**
     * Callers must handle null: an IOException from exec is logged and turned into a null return
     * rather than thrown.
     */
    public Process runCommand(String[] command) {
        try {
            return Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            ReportLogger.error(TextBuilders.newBuilder("Exception while trying to run: ").append(command).toString(), e);
            return null;
        }
    }

    /**
     * Events sent to this receiver are dropped.
     */
    @Override
    public void onEvent(String name, Bundle params) {

    }
}
