/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks that carry the touched
 * child's adapter position. A GestureDetector classifies the event stream. A completed single tap
 * makes onInterceptTouchEvent call onClick, and a long press calls onLongClick from inside the
 * detector.
 */
package com.lansavo.driver.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickListener implements RecyclerView.OnItemTouchListener {

    private ItemClickCallback callback;
    private GestureDetector gestureDetector;

    public ItemClickListener(final Context context, final RecyclerView recyclerView, ItemClickCallback callback) {

        this.callback = callback;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true on the up event of
                // a single tap, which is the signal onInterceptTouchEvent waits for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && callback != null) {
                    callback.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        // Because && stops early, the detector only sees events that land on a child while a
        // callback is set.
        if (child != null && callback != null && gestureDetector.onTouchEvent(motionEvent)) {
            callback.onClick(child, recyclerView.getChildAdapterPosition(child));
        }

        // Always false, so the touch is never taken from the list; scrolling and the children's
        // own clicks keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
