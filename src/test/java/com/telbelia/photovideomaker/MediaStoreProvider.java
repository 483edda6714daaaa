package com.telbelia.photovideomaker;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The device's MediaStore for the tests, with the legacy _data paths this app (target SDK 29) uses: one SQLite table each for images,
 * audio and video, under the "media" authority, with the columns the app reads.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Replaces Robolectric's media provider, which refuses _data, once per test (again would drop the rows).
     * Also forgets FileProvider's roots, which it caches statically while each test has its own storage folder.
     */
    public static void install() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("media");
        boolean installed = client != null && client.getLocalContentProvider() instanceof MediaStoreProvider;
        if (client != null) {
            client.close();
        }
        if (!installed) {
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "audio", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                    + " duration INTEGER, is_music INTEGER DEFAULT 1, date_modified INTEGER, bucket_display_name TEXT,"
                    + " bucket_id TEXT, _size INTEGER, mime_type TEXT)");
        }
        return true;
    }

    private static String table(Uri uri) {
        String path = uri.getPath();
        return path.contains("/images/") ? "images" : path.contains("/audio/") ? "audio" : "video";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
