/*
 * Extends NestedScrollView so that one ParallaxListener hears about both ordinary scrolling and
 * over-scroll. Each constructor attaches an over-scroll detector to the view and routes its offset
 * updates and state changes to the listener. A handler message is rescheduled 300 ms ahead on each
 * touch release and dropped when the view leaves the window.
 */
package com.evsanor.dravino.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import overscroll.OverScrollDetector;
import overscroll.OverScrollListener;

import scrollhandlers.ScrollActionHandler;

public class ParallaxOverScrollView extends NestedScrollView {

    private ParallaxListener mListener;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };

    public ParallaxOverScrollView(Context context) {
        super(context);

        initOverscrollListView();
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initOverscrollListView();
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOverscrollListView();
    }

    private void initOverscrollListView() {
        OverScrollDetector detector = new OverScrollDetector(new ScrollActionHandler(this));
        detector.updateListener = new OverScrollListener() {
            @Override
            public void onOverScrollUpdate(int newState, float offsetY) {
                // During an over-scroll the delayed message is pushed back only when one is
                // already pending; a new one is queued only on touch release.
                if (mHandler != null && mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 300);
                }
                if (mListener != null) mListener.onOverScrollUpdate(offsetY);
            }

            @Override
            public void onUpOrCancelTouchEvent() {
                if (mHandler != null) {
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 300);
                }
            }
        };
        detector.stateListener = this::handleOverScrollEvent;
    }

    /**
     * State 4 reports overScrollUp and state 5 reports overScrollDown; any other state is ignored.
     */
    private void handleOverScrollEvent(int newState) {
        if (newState == 4) {
            if (mListener != null) mListener.overScrollUp();
        } else if (newState == 5) {
            if (mListener != null) mListener.overScrollDown();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing pending messages and nulling the handler makes later detector callbacks skip
        // it, since each one checks for null.
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // dy is the vertical change since the last call: scrolling from 100 to 130 gives dy 30 and
        // totalOffset 130.
        if (mListener != null) mListener.onScrollChanged(t - oldt, t);
    }

    public void setListener(ParallaxListener listener) {
        mListener = listener;
    }

    public interface ParallaxListener {

        void onOverScrollUpdate(float offsetY);

        void overScrollUp();

        void overScrollDown();

        void onScrollChanged(int dy, int totalOffset);
    }
}
