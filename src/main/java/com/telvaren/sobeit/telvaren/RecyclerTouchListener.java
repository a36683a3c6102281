/*
 * Turns taps and long presses on a RecyclerView into ClickListener calls carrying the row's
 * adapter position. Touch events reach a GestureDetector through onInterceptTouchEvent, which
 * reports a tap when the detector recognises one; long presses are reported from inside the
 * detector's own callback. Returning false there leaves every event to the list, so scrolling and
 * the rows' own handlers keep working.
 */
package com.telvaren.sobeit.telvaren;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into ClickListener calls, with the row's
 * adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the lift that
                // ends a single tap, which is the tap signal onInterceptTouchEvent checks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires while the finger is still down, so the row under that point
                // is looked up here; unlike taps, this position is passed on without a NO_POSITION
                // check.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Because && stops early, the detector sees an event only when it lands on a row and a
        // listener is set; a touch on empty space never reaches it.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // A row whose data was just changed has no adapter position until the next layout.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)
                && rv.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Since this never claims the gesture, the list never routes events to onTouchEvent below.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
