/*
 * A fake gallery that answers a picker's lookups. serve registers this provider under the
 * test.pictures authority and remembers the file path. It also registers a byte supplier for the
 * picture's Uri on the shadow content resolver, then returns that content Uri for the screen.
 * query answers any Uri with a one-row cursor whose DATA column holds the path, so one picture
 * yields both a path and a stream.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.function.Supplier;

/** The gallery a picker answers from: a picture's file path and its bytes. */
public class Pictures extends ContentProvider {
    /**
     * Static and shared by every served Uri, so the last serve call decides the path every query
     * returns.
     */
    static String path;

    static Uri serve(String name, String filePath, Supplier<InputStream> bytes) {
        Robolectric.setupContentProvider(Pictures.class, "test.pictures");
        path = filePath;
        Uri uri = Uri.parse("content://test.pictures/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, bytes);
        return uri;
    }

    /** A PNG picture of the size given. */
    static Uri serve(String name, String filePath, int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressed once; the supplier wraps the same bytes in a new stream on each call, so the
        // picture can be opened more than once.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return serve(name, filePath, () -> new ByteArrayInputStream(png.toByteArray()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{path});
        return cursor;
    }

    /**
     * Every operation but query is inert.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
