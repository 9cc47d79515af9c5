/*
 * Detects taps on RecyclerView rows without consuming any touch. Each event reaches
 * onInterceptTouchEvent, and the GestureDetector decides whether it ends a single tap. If it does,
 * the row under the finger and its adapter position go to the ClickListener.
 */
package dua.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a row of the list into a call with the row's view and position.
 */
public class DoaTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ClickListener {
        void onClick(View view, int position);
    }

    public final RecyclerView recyclerView;
    public final ClickListener clickListener;
    public final GestureDetector gestureDetector;

    public DoaTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
        // Because onSingleTapUp returns true, the detector's onTouchEvent returns true for the up
        // event that ends a tap, which is the only signal used here.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false never takes over the gesture, so the list still scrolls and this
        // listener's onTouchEvent is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
