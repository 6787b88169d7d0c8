/*
 * A TextView that sets its typeface from a font file in the app's assets when inflated from
 * layout; the constructor reads the styled attributes and then loads and applies the font.
 */
package com.lansavo.driver.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.utils.ErrorLogger;

public class MyFontTextViewMedium extends TextView {

    private Typeface typeface;

    public MyFontTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttributes(context, attrs);
    }

    private void loadFontAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.app);
        String customFont = typedArray.getString(R.styleable.app_customFont);
        loadFont(context, customFont);
        typedArray.recycle();
    }

    /**
     * The typeface is read from assets once per view and cached in the field. If reading fails,
     * the error is logged, false is returned and the default typeface stays.
     */
    private boolean loadFont(Context context, String fontName) {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(),
                        "fonts/Roboto_Regular_0.ttf");
            }
        } catch (Exception e) {
            ErrorLogger.logException("MyFontTextViewMedium", e);
            return false;
        }

        setTypeface(typeface);
        return true;
    }
}
