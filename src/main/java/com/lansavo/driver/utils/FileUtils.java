/*
 * Makes image files and Uris for camera and picker flows, and turns any Uri into a path the app
 * can open. createImageFile gives an empty file, and getUriForPath wraps that path in a Uri
 * another app can write to. getRealPathFromUri goes the other way: it keeps a file Uri's own path
 * and copies anything else through getFileFromUri into the cache folder. getFileName names the
 * copy from the provider's display name, the last path segment or the MIME type, and closeQuietly
 * ends each stream. I/O failures are logged through ErrorLogger instead of thrown, so callers
 * always get a File or Uri back.
 */
package com.lansavo.driver.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files for pictures taken or picked by the user: new image files, Uris for paths and local
 * copies of content Uris.
 */
public class FileUtils {

    /**
     * Gives access to the app's folders, its package name and its ContentResolver.
     */
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * A new empty JPEG file in the app's pictures folder (external files, else internal files),
     * inside the FileProvider's paths.
     */
    public File createImageFile() {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files folder is used instead.
        if (directory == null)
            directory = context.getFilesDir();
        if (!directory.exists())
            directory.mkdirs();
        // The name is "IMG_" plus the current time in milliseconds and ".jpg".
        File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // The boolean result is ignored: false, meaning the name already exists, is not an
            // error, and the File is returned either way.
            file.createNewFile();
        } catch (IOException e) {
            ErrorLogger.logException("FileUtils", e);
        }
        return file;
    }

    /**
     * A content Uri through the app's FileProvider from Android 7.0 on, a file Uri before.
     */
    public Uri getUriForPath(String path) {
        File file = new File(path);
        if (AppUtils.isNougatOrAbove()) {
            try {
                // The package name is passed as the authority, so the FileProvider must be
                // declared under exactly that authority; a path outside its configured paths
                // throws IllegalArgumentException and falls through to a plain file Uri.
                return FileProvider.getUriForFile(context, context.getPackageName(), file);
            } catch (IllegalArgumentException e) {
                ErrorLogger.logException("FileUtils", e);
            }
        }
        // Also the only branch before Android 7.0, where a file Uri can still be given to other
        // apps.
        return Uri.fromFile(file);
    }

    /**
     * The file path of a Uri: the path itself for a file Uri, else the path of a local copy.
     */
    public String getRealPathFromUri(Uri uri) {
        if (uri == null)
            return null;
        // A file Uri already names a path; every other scheme, content included, is copied so the
        // caller gets a real file.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        // Each call makes a new copy in the cache folder, and nothing here deletes it.
        return getFileFromUri(context, context.getContentResolver(), uri).getPath();
    }

    /**
     * Copies what the Uri points at into a new file in the cache folder and returns that file.
     * On a read failure the file is returned with what could be copied.
     */
    public static File getFileFromUri(Context context, ContentResolver resolver, Uri uri) {
        // The time prefix keeps copies with the same display name apart, e.g. "photo.jpg" is
        // stored as the millisecond count, "_" and "photo.jpg".
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + getFileName(resolver, uri));
        InputStream input = null;
        OutputStream output = null;
        try {
            // openInputStream may return null; then the loop is skipped, but the FileOutputStream
            // has already created the file, so an empty file is returned.
            input = resolver.openInputStream(uri);
            output = new FileOutputStream(file);
            if (input != null) {
                // Copies in 8 KB chunks; read returns -1 at the end, and only the bytes read each
                // time are written, so a short last chunk is not padded.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
        } catch (IOException | SecurityException e) {
            ErrorLogger.logException("FileUtils", e);
        } finally {
            // Both streams are closed even after a failure; closeQuietly skips whichever one was
            // never opened.
            closeQuietly(input);
            closeQuietly(output);
        }
        return file;
    }

    /**
     * Picks the name used for the cached copy; it never returns null or empty.
     */
    private static String getFileName(ContentResolver resolver, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the provider only for its display name column; no row, or a query failure,
                // leaves name null so the fallback below applies.
                cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst())
                    name = cursor.getString(0);
            } catch (RuntimeException e) {
                ErrorLogger.logException("FileUtils", e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            // Fallback from the MIME type, e.g. "image/jpeg" gives "file.jpg"; with no known
            // extension the name is just "file".
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "file" + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        }
        // A slash would put the copy in a subfolder of the cache, so it is replaced, e.g.
        // "a/b.jpg" becomes "a_b.jpg".
        return name.replace('/', '_');
    }

    /**
     * Accepts null; an IOException on close is logged, not thrown, so a failed close of the input
     * still lets the output be closed.
     */
    static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                ErrorLogger.logException("FileUtils", e);
            }
        }
    }
}
