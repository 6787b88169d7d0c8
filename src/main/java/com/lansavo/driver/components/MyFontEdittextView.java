package com.lansavo.driver.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lansavo.driver.utils.ErrorLogger;

/**
 * An EditText that uses the bundled Roboto regular asset, like MyFontTextView.
 */
public class MyFontEdittextView extends EditText {

    private Typeface typeface;

    public MyFontEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont(context);
    }

    /**
     * On failure the exception is logged, false is returned and the default typeface stays.
     */
    private boolean loadFont(Context context) {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto_Regular_0.ttf");
            }
        } catch (Exception e) {
            ErrorLogger.logException("MyFontEdittextView", e);
            return false;
        }

        setTypeface(typeface);
        return true;
    }
}
