package com.lansavo.driver.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * A thin chain over Glide: with(context).load(url or Uri), then optional placeholder and
 * override, then into(imageView) starts the load.
 */
public class ImageLoader {

    private final RequestManager requestManager;
    private RequestBuilder<Drawable> request;

    private ImageLoader(Context context) {
        requestManager = Glide.with(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        request = requestManager.load(url);
        return this;
    }

    public ImageLoader load(Uri uri) {
        request = requestManager.load(uri);
        return this;
    }

    public ImageLoader placeholder(int drawableId) {
        request = request.placeholder(drawableId);
        return this;
    }

    /**
     * Loads the image at this size in pixels.
     */
    public ImageLoader override(int width, int height) {
        request = request.override(width, height);
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
