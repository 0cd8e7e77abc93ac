/*
 * Turns vertical finger moves at a scroll edge into a translationY offset on the handler's view,
 * then animates that offset back to zero on release. onTouch routes down, move and up/cancel
 * events. onMove starts a drag only when the ScrollActionHandler says the view sits at its start
 * or end, and adds half the finger's motion to mOffset. setOffset applies the offset and tells
 * updateListener. onRelease reports the end of the gesture, may announce a release state, and
 * bounceBack animates mOffset to 0. mState changes only through setState and decides which events
 * are consumed.
 */
package overscroll;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import scrollhandlers.ScrollActionHandler;

/**
 * Lets a vertically scrolling view be pulled past its top or bottom: the view follows the finger
 * at half speed and bounces back when released. Its touch listener is set on the handler's view.
 * States: 0 idle, 1 pulled past the top, 2 pulled past the bottom, 3 bouncing back; on release
 * past RELEASE_THRESHOLD_PX the state listener also hears 4 (past the top) or 5 (past the bottom).
 */
public class OverScrollDetector {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;
    public static final int STATE_RELEASED_START_SIDE = 4;
    public static final int STATE_RELEASED_END_SIDE = 5;

    /**
     * Each pixel the finger moves shifts the view half a pixel: a 100 px pull gives a 50 px
     * offset.
     */
    private static final float DRAG_RATIO = 0.5f;
    /**
     * The threshold is compared with the already halved offset, so a drag starting from 0 needs
     * about 300 px of finger travel.
     */
    private static final float RELEASE_THRESHOLD_PX = 150f;
    private static final long BOUNCE_BACK_MS = 300;

    /** Hears every state change. */
    public interface StateListener {
        void onOverScrollStateChanged(int newState);
    }

    public OverScrollListener updateListener;
    public StateListener stateListener;

    private final ScrollActionHandler mHandler;
    private int mState = STATE_IDLE;
    private float mLastY;
    private float mOffset;
    private ValueAnimator mBounceBack;

    @SuppressLint("ClickableViewAccessibility")
    public OverScrollDetector(ScrollActionHandler handler) {
        mHandler = handler;
        handler.getView().setOnTouchListener((v, event) -> onTouch(event));
    }

    private boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Down only records the start point. Returning false leaves the event to the view,
                // so normal scrolling and clicks keep working.
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(event.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return onRelease();
            default:
                return false;
        }
    }

    private boolean onMove(float y) {
        float dy = y - mLastY;
        mLastY = y;
        // A new drag may also begin during a bounce-back, taking hold of the view where the
        // animation left it.
        if (mState == STATE_IDLE || mState == STATE_BOUNCE_BACK) {
            if (dy > 0 && mHandler.isInAbsoluteStart()) {
                startDrag(STATE_DRAG_START_SIDE);
            } else if (dy < 0 && mHandler.isInAbsoluteEnd()) {
                startDrag(STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
        }
        mOffset += dy * DRAG_RATIO;
        // Pulled back over the edge: the view scrolls normally again.
        if ((mState == STATE_DRAG_START_SIDE && mOffset <= 0) || (mState == STATE_DRAG_END_SIDE && mOffset >= 0)) {
            setOffset(0);
            setState(STATE_IDLE);
            return false;
        }
        setOffset(mOffset);
        return true;
    }

    private void startDrag(int state) {
        if (mBounceBack != null) {
            // Cancelling stops further animation updates from moving the view under the finger.
            mBounceBack.cancel();
        }
        // Starting from the view's current translation lets a drag that interrupts a bounce
        // continue from that offset instead of jumping to 0.
        mOffset = mHandler.getView().getTranslationY();
        setState(state);
    }

    private boolean onRelease() {
        if (mState != STATE_DRAG_START_SIDE && mState != STATE_DRAG_END_SIDE) {
            return false;
        }
        if (updateListener != null) {
            updateListener.onUpOrCancelTouchEvent();
        }
        // The release state is set just before bounceBack switches to STATE_BOUNCE_BACK, so the
        // state listener hears 4 or 5 and then 3 in a row.
        if (Math.abs(mOffset) >= RELEASE_THRESHOLD_PX) {
            setState(mState == STATE_DRAG_START_SIDE ? STATE_RELEASED_START_SIDE : STATE_RELEASED_END_SIDE);
        }
        bounceBack();
        return true;
    }

    private void bounceBack() {
        setState(STATE_BOUNCE_BACK);
        mBounceBack = ValueAnimator.ofFloat(mOffset, 0f);
        mBounceBack.setDuration(BOUNCE_BACK_MS);
        mBounceBack.setInterpolator(new DecelerateInterpolator());
        mBounceBack.addUpdateListener(animation -> {
            // Updates that arrive after a new drag has taken over (the state is no longer 3) are
            // ignored, so the animation cannot fight the finger.
            if (mState == STATE_BOUNCE_BACK) {
                setOffset((float) animation.getAnimatedValue());
                // At fraction 1 the offset has reached 0, and the detector returns to idle.
                if (animation.getAnimatedFraction() >= 1f) {
                    setState(STATE_IDLE);
                }
            }
        });
        mBounceBack.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mHandler.getView().setTranslationY(offset);
        if (updateListener != null) {
            updateListener.onOverScrollUpdate(mState, offset);
        }
    }

    private void setState(int state) {
        // Setting the current state again is silent, so listeners hear only real transitions.
        if (mState != state) {
            mState = state;
            if (stateListener != null) {
                stateListener.onOverScrollStateChanged(state);
            }
        }
    }
}
