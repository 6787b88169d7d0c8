/*
 * Offers camera and gallery as two image buttons in a title-less dialog and routes each tap to the
 * matching subclass callback.
 */
package com.lansavo.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lansavo.driver.R;

/**
 * The picture chooser dialog.
 */
public abstract class PictureChooserDialog extends Dialog implements OnClickListener {
    /**
     * The gallery button.
     */
    private ImageView galleryButton;

    /**
     * The camera button.
     */
    private ImageView cameraButton;

    /**
     * The cancelable flag is left at the Dialog default, so a back press can dismiss the dialog
     * without calling either callback.
     */
    public PictureChooserDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_picture);
        cameraButton = (ImageView) findViewById(R.id.ivCamera);
        galleryButton = (ImageView) findViewById(R.id.ivGallery);
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of 0 leaves the screen behind the dialog undimmed, and the transparent
        // background removes the default window frame around the layout.
        getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // Taps on other views are ignored, and neither branch dismisses the dialog, so closing it
        // is up to the callbacks.
        switch (v.getId()) {
            case R.id.ivCamera:
                onCamera();
                break;
            case R.id.ivGallery:
                onGallery();
                break;
        }

    }

    /**
     * Gets called when gallery button is clicked.
     */
    public abstract void onGallery();

    /**
     * Gets called when camera button is clicked.
     */
    public abstract void onCamera();

}
