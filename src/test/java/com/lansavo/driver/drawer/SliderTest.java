package com.lansavo.driver.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.components.Slider;
import com.lansavo.driver.components.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Slide to confirm: only a drag that starts on the thumb moves it; a release past 85 % completes,
 * anything shorter snaps back to the start.
 */
@RunWith(LansavoTestRunner.class)
public class SliderTest {

    private final SliderView[] completed = new SliderView[1];

    @Test
    public void slideCompletesOnlyPastTheThreshold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SliderView view = new SliderView(activity, null);
        view.setOnSlideCompleteListener(v -> completed[0] = v);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 80);
        Slider slider = (Slider) view.getChildAt(0);

        // A touch on the bar away from the thumb is refused.
        assertEquals(false, slider.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, slider)));

        drag(slider, 0.5f);
        assertNull(completed[0]);
        assertEquals(0, slider.getProgress());

        drag(slider, 1f);
        assertSame(view, completed[0]);
    }

    private static void drag(Slider slider, float fraction) {
        Rect thumb = slider.getThumb().getBounds();
        slider.onTouchEvent(event(MotionEvent.ACTION_DOWN, thumb.centerX(), slider));
        float x = slider.getPaddingLeft() + fraction * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight());
        slider.onTouchEvent(event(MotionEvent.ACTION_MOVE, x, slider));
        slider.onTouchEvent(event(MotionEvent.ACTION_UP, x, slider));
    }

    private static MotionEvent event(int action, float x, Slider slider) {
        long time = SystemClock.uptimeMillis();
        return MotionEvent.obtain(time, time, action, x, slider.getThumb().getBounds().centerY(), 0);
    }
}
