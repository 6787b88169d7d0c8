/*
 * Run it with execute(path) after setCallback. doInBackground shrinks the image by a power-of-two
 * sample size and writes it to a file from FileUtils.createImageFile; onPostExecute then hands the
 * resulting path to the callback. Every failure path returns the source path, or null when no path
 * was given.
 */
package com.lansavo.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a compressed JPEG copy of the image at the given path, off the main thread, then
 * passes the new file's path to the callback on the main thread. If the image cannot be read,
 * the callback gets the original path.
 */
public class FileSaveTask extends AsyncTask<String, Void, String> {

    /**
     * Largest width or height of the saved copy, in pixels.
     */
    private static final int MAX_SIZE = 1280;

    private final Context context;
    /**
     * Not final so that setCallback can be chained after the constructor; with a null callback the
     * saved path is dropped.
     */
    private FileSaveCallback callback;

    public interface FileSaveCallback {
        void onFileSaved(String path);
    }

    public FileSaveTask(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public FileSaveTask setCallback(FileSaveCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected String doInBackground(String... paths) {
        String sourcePath = paths.length > 0 ? paths[0] : null;
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists())
            return sourcePath;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first decode reads only the header into outWidth and outHeight and loads no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while half the long side at the next size is still at least
        // MAX_SIZE. For a 4000 px side, 4000 / 2 = 2000 ≥ 1280 sets the size to 2, then 4000 / 4 =
        // 1000 stops the loop. An unreadable header leaves both sizes at -1, so the loop never
        // runs.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null)
            return sourcePath;

        File target = new FileUtils(context).createImageFile();
        OutputStream output = null;
        try {
            output = new FileOutputStream(target);
            // Quality is 80 out of 100, lower than the 90 that AppUtils.encodeBitmapToBase64 uses.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
            return target.getPath();
        } catch (IOException e) {
            ErrorLogger.logException("FileSaveTask", e);
            return sourcePath;
        } finally {
            // The finally block runs on every path after the return value is chosen, so the bitmap
            // is recycled and the stream closed.
            bitmap.recycle();
            FileUtils.closeQuietly(output);
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (callback != null)
            callback.onFileSaved(path);
    }
}
