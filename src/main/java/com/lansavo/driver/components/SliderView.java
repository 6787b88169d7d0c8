/*
 * Wraps a Slider in a FrameLayout and forwards completion listener registration to it. It passes
 * itself along, so listeners receive this SliderView.
 */
package com.lansavo.driver.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A slide-to-confirm control: holds a Slider and reports, with this view, a slide dragged to the
 * end.
 */
public class SliderView extends FrameLayout {

    /**
     * Created in the constructor and never replaced, so it is non-null for the view's whole life.
     */
    private Slider slider;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner slider gets null attributes, so XML attributes set on this view do not reach
        // it.
        slider = new Slider(context, null);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        // Passing this makes callbacks report the outer SliderView, which callers hold, rather
        // than the inner Slider.
        slider.setCompletionListener(listener, this);
    }

    public interface OnSlideCompleteListener {
        void onSlideComplete(SliderView view);
    }
}
