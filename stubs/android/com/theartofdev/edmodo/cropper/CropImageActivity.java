// Stand-in for the image cropper com.theartofdev.edmodo.cropper (not served by Maven Central): a small working replacement.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image it is given to the largest centred square, writes it as a JPEG to the app's
 * cache folder and answers with its Uri; if the image can't be read or written, it answers
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        try {
            answer.putExtra(CropImage.EXTRA_URI, crop(getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE)));
            setResult(RESULT_OK, answer);
        } catch (IOException | RuntimeException e) {
            answer.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, answer);
        }
        finish();
    }

    private Uri crop(Uri source) throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null)
            throw new IOException("Not an image: " + source);
        int side = Math.min(image.getWidth(), image.getHeight());
        // Crops at once to the centred square, with no crop window for the user and ignoring any
        // options sent, unlike the library's activity, which shows an editable crop view first.
        Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
