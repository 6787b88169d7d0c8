/*
 * A TextView that applies a typeface loaded from the app's font asset and sets compound drawables
 * given as layout attributes. The constructor first loads the font through the styled attributes.
 * It then reads the four drawable attributes and places them relative to the layout direction.
 */
package com.lansavo.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.utils.ErrorLogger;

public class MyFontTextView extends TextView {
	/**
	 * Cached per view, so the asset is read only the first time loadFont runs on this instance.
	 */
	private Typeface typeface;

	public MyFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFontAttributes(context, attrs);
        applyDrawables(context, attrs);

	}

	private void loadFontAttributes(Context context, AttributeSet attrs) {

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.app);
		String customFont = typedArray.getString(R.styleable.app_customFont);
		loadFont(context, customFont);
		typedArray.recycle();
	}

	/**
	 * Returns false after logging if the asset cannot be read, which leaves the default typeface
	 * in place; otherwise it applies the cached typeface and returns true.
	 */
	private boolean loadFont(Context context, String fontName) {
		try {
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/Roboto_Regular_0.ttf");
			}
		} catch (Exception e) {
			ErrorLogger.logException("MyFontTextView", e);
			return false;
		}

		setTypeface(typeface);
		return true;
	}

    void applyDrawables(Context context, AttributeSet attrs ){
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
            Drawable leftDrawble;
            Drawable topDrawable;
            Drawable rightDrawable;
            Drawable bottomDrawable;

            // From Lollipop on, the typed array resolves the drawables directly; older versions go
            // through resource ids and AppCompatResources, which can also inflate vector drawables
            // there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                leftDrawble = typedArray.getDrawable(R.styleable.CustomView_leftDrawable);
                rightDrawable = typedArray.getDrawable(R.styleable.CustomView_rightDrawable);
                bottomDrawable = typedArray.getDrawable(R.styleable.CustomView_bottomDrawable);
                topDrawable = typedArray.getDrawable(R.styleable.CustomView_topDrawable);
            } else {
                // A missing attribute yields the -1 default, which maps to a null drawable, so
                // that side stays empty.
                int leftEnd = typedArray.getResourceId(R.styleable.CustomView_leftDrawable, -1);
                int rightEnd = typedArray.getResourceId(R.styleable.CustomView_rightDrawable, -1);
                int bottomStart = typedArray.getResourceId(R.styleable.CustomView_bottomDrawable, -1);
                int topStart = typedArray.getResourceId(R.styleable.CustomView_topDrawable, -1);

                leftDrawble = leftEnd != -1 ? AppCompatResources.getDrawable(context, leftEnd) : null;
                rightDrawable = rightEnd != -1 ? AppCompatResources.getDrawable(context, rightEnd) : null;
                bottomDrawable = bottomStart != -1 ? AppCompatResources.getDrawable(context, bottomStart) : null;
                topDrawable = topStart != -1 ? AppCompatResources.getDrawable(context, topStart) : null;
            }

            // Drawables are placed as start, top, end and bottom.
            setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawble, topDrawable, rightDrawable, bottomDrawable);
            // Recycled only after all four drawables have been read from it.
            typedArray.recycle();
        }
    }
}
