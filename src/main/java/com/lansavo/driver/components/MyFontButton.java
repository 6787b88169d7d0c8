/*
 * Builds a Button that, when constructed from attributes, replaces its typeface with a font file
 * from the app's assets. It keeps the platform default when loading fails.
 */
package com.lansavo.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lansavo.driver.utils.ErrorLogger;

/**
 * A Button that uses the bundled Roboto regular asset, like MyFontTextView.
 */
public class MyFontButton extends Button {

    /**
     * Only the attribute constructor exists, so the view is made from XML or with explicit
     * attributes.
     */
    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Any failure to read or build the font is caught below.
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular_0.ttf"));
        } catch (Exception e) {
            // The default typeface stays.
            ErrorLogger.logException("MyFontButton", e);
        }
    }
}
