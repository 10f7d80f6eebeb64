/*
 * Resolves a Uri to a readable path by trying the cheapest answers first: a file uri's own path, a
 * primary external-storage document mapped under the storage root, the provider's _data column,
 * and finally a copy of the stream in the cache folder. Each direct path is used only if the file
 * can actually be read, so a path the app cannot open falls through to the copy. Lookup errors are
 * swallowed and lead on to the next way.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uris that pickers, shares and the media store hand over into file paths the upload
 * code can open.
 */
public class UriUtils {

    /**
     * The file behind the uri: a file uri's path, a storage document's path, the media store's
     * _data column; otherwise the content is copied into the cache folder under its display name
     * and that copy's path is returned. Null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file or content yields null; only content uris go through the
        // lookups below.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // getDocumentId and the storage lookups can throw for unexpected uris; any such error just
        // moves on to the _data column.
        try {
            if (DocumentsContract.isDocumentUri(context, uri) && isExternalStorageDocument(uri)) {
                // Document ids look like "primary:DCIM/a.jpg".
                String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
                // Only the primary volume is mapped, and other volumes fall through; the split
                // limit of 2 keeps any later colons in the path, so "primary:DCIM/a.jpg" becomes
                // the storage root plus "/DCIM/a.jpg".
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    String path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    if (new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
        // A null or unreadable _data path leads to copying instead.
        String data = getDataColumn(context, uri);
        if (data != null && new File(data).canRead()) {
            return data;
        }
        return copyToCache(context, uri);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        // Recognises the system's external storage documents provider by its authority.
        return uri != null && "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * The display name the provider gives, else the uri's last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
            }
        }
        // Falls back when there was no content row or the name was empty, as with a file uri.
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
            // A last segment can itself contain slashes, as a document id like
            // "primary:DCIM/a.jpg" does, so only the text after the last slash is kept, here
            // "a.jpg".
            if (name != null && name.contains("/")) {
                name = name.substring(name.lastIndexOf('/') + 1);
            }
        }
        return name;
    }

    /**
     * Reads the _data column of the first row, or returns null when the provider has no row, lacks
     * the column, or throws.
     */
    static String getDataColumn(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider does not supply the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    static String copyToCache(Context context, Uri uri) {
        String name = getFileName(context, uri);
        if (name == null || name.isEmpty()) {
            // With no name at all, the copy is named dosya_ followed by the current time in
            // milliseconds.
            name = "dosya_" + System.currentTimeMillis();
        }
        // All copies share the paylasilan cache folder; mkdirs changes nothing when it already
        // exists.
        File folder = new File(context.getCacheDir(), "paylasilan");
        folder.mkdirs();
        // Only the last path component of the name is used, so the copy always lands directly in
        // the folder; a file of the same name is overwritten.
        File target = new File(folder, new File(name).getName());
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(target, false)) {
            if (input == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return target.getPath();
        } catch (Exception e) {
            // A failed copy deletes the partly written file and reports null.
            target.delete();
            return null;
        }
    }
}
