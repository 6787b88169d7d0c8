package com.lansavo.driver.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that moves only when dragged by its thumb and reports a completed slide through
 * SliderView.OnSlideCompleteListener.
 */
public class Slider extends SeekBar {

    /**
     * The thumb.
     */
    private Drawable thumb;
    /**
     * The listener.
     */
    private SliderView.OnSlideCompleteListener listener;
    /**
     * The view passed to the listener.
     */
    private SliderView listenerTag;


    /**
     * Instantiates a new slider.
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public Slider(Context context, AttributeSet attrs) {
        // The thumb field has no initializer, so a thumb passed to setThumb while the superclass
        // constructor runs stays stored.
        super(context, attrs);
    }

    /**
     * Overrides the widgets setThumb method
     * so that it gets a reference to the thumb image.
     *
     * @param thumb the thumb drawable
     */
    @Override
    public void setThumb(Drawable thumb) {
        // Gets the reference to the thumb image.
        this.thumb = thumb;
        super.setThumb(thumb);
    }

    /**
     * Only lets the user drag the thumb itself. On release the listener
     * is notified when the progress is above 85, otherwise the progress
     * is reset to 0.
     *
     * @param event the touch event
     * @return false if the touch started outside the thumb
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A down event outside the thumb returns false, so the rest of that gesture is not
        // delivered to this view and the bar never jumps to the touch point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // if touched on the thumb proceed.
            if (thumb.getBounds().contains((int) event.getX(), (int) event.getY())) {
                // As the user moves his finger on the
                // track this event is fired and thumb gets
                // positioned by the system.
                super.onTouchEvent(event);
            } else {
                // deny touching on the bar itself.
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The check is strictly greater: a release at 85 snaps back to 0, and 86 or more
            // counts as complete. The release is not passed to super.
            if (getProgress() > 85) {
                if (listener != null) {
                    listener.onSlideComplete(listenerTag);
                }
            } else {
                setProgress(0);
            }

        } else {
            super.onTouchEvent(event);
        }

        return true;

    }

    /**
     * Sets the completion listener.
     *
     * @param listener    the listener
     * @param listenerTag the view passed to the listener
     */
    void setCompletionListener(SliderView.OnSlideCompleteListener listener, SliderView listenerTag) {
        this.listener = listener;
        this.listenerTag = listenerTag;
    }

    /* (non-Javadoc)
     * @see android.widget.AbsSeekBar#getThumb()
     */
    @Override
    public Drawable getThumb() {
        return super.getThumb();
    }

}
