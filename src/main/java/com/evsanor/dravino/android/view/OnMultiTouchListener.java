/*
 * A touch listener that turns raw touch events into pinch, swipe, tap and double-tap callbacks,
 * which subclasses receive by overriding the empty hook methods. Each event goes first to the
 * scale tracker. Only if that tracker did not report a pinch is the event passed to a
 * GestureDetector driven by the fling listener. Both inner classes call back into the outer
 * instance, so the hooks run on the subclass object that owns them.
 */
package com.evsanor.dravino.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import logging.ErrorLogger;

public class OnMultiTouchListener implements View.OnTouchListener {

    private final GestureDetector mGestureDetector = new GestureDetector(new GestureFlingListener());
    private final GestureScaleListener mGestureScaleDetector = new GestureScaleListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An event that completes a pinch is withheld from the gesture detector, so it cannot also
        // count as a swipe or tap.
        if (!mGestureScaleDetector.onTouch(event)) {
            mGestureDetector.onTouchEvent(event);
        }

        // Always false, so the view's own touch handling still runs for every event.
        return false;
    }

    public void onDoubleTap() {

    }

    public void onScale() {

    }

    public void onSingleTap(MotionEvent e) {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeRight() {

    }

    public final class GestureScaleListener {
        private static final int SCALE_THRESHOLD = 100;
        private boolean mIsFlingInProgress;
        private int mInitialDistance;
        private int mTouchPointerCount;

        private GestureScaleListener() {
        }

        /**
         * Distance between the first two pointers, truncated to whole pixels: pointers at (0,0)
         * and (30,40) give 50. Needs at least two pointers.
         */
        private int getDistance(MotionEvent e) {
            float diffX = e.getX(0) - e.getX(1);
            float diffY = e.getY(0) - e.getY(1);
            return (int)Math.sqrt(diffX * diffX + diffY * diffY);
        }

        private void resetScale() {
            mIsFlingInProgress = false;
            mInitialDistance = -1;
        }

        public boolean onTouch(MotionEvent e) {
            mTouchPointerCount = e.getPointerCount();
            // When this action code arrives with two or more pointers down, tracking starts from
            // the current finger distance.
            if (e.getAction() == (261)) {
                if (mTouchPointerCount > 1) {
                    mIsFlingInProgress = true;
                    mInitialDistance = getDistance(e);
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                resetScale();
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                if (mIsFlingInProgress) {
                    if (mTouchPointerCount > 1) {
                        if (mInitialDistance != -1) {
                            // A pinch is reported once the distance has changed by more than 100
                            // in either direction: starting at 200, a move to 310 (change 110)
                            // fires onScale. resetScale then clears the flag, so one gesture
                            // yields at most one onScale until tracking starts again.
                            if (Math.abs(mInitialDistance - getDistance(e)) > SCALE_THRESHOLD) {
                                resetScale();
                                OnMultiTouchListener.this.onScale();
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    public final class GestureFlingListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private GestureFlingListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            OnMultiTouchListener.this.onDoubleTap();

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // get difference in location where the swipe started from, and where it ended
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // if the swipe was primarily in the Y axis, return false since we can't use that
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // if the swipe was major enough and fast enough, then send the left or right swipe event
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        // Positive diffX means the finger moved right: diffX -150 with diffY 40
                        // and velocityX -800 passes both checks and calls onSwipeLeft.
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // Returns false whether or not a swipe fired; any exception while reading the events
            // is only logged.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Called on the up of each tap that had no scroll or long press, including the first
            // tap of a double tap.
            onSingleTap(e);
            return super.onSingleTapUp(e);
        }
    }
}
