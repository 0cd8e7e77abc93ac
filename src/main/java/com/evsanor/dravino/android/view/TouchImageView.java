/*
 * Shows a drawable fitted and centred in the view, and lets pinch and double tap set a zoom
 * between 1 and MAX_ZOOM and a scroll move the zoomed image. Both gesture detectors write the
 * shared zoom, focus and pan fields. applyZoom keeps the focus point in place while the zoom
 * changes, and updateMatrix rebuilds the image matrix from those fields after every change, on a
 * new drawable and on a resize. A scroll pans only while zoomed, and for that time onTouchEvent
 * stops a scrolling parent from taking the gesture.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed (pinch, double tap) and moved while zoomed. Taps
 * also go to the listener set with setOnDoubleTapListener.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private GestureDetector.OnDoubleTapListener mDoubleTapListener;
    /**
     * applyZoom keeps this between 1 and MAX_ZOOM; 1 means the fitted image with no pan.
     */
    private float mZoom = 1f;
    private float mFocusX;
    private float mFocusY;
    /**
     * Translation in view pixels, applied after the fit and the zoom; updateMatrix clamps it to
     * the image's edges and resets it to 0 at zoom 1.
     */
    private float mPanX;
    private float mPanY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mFocusX = detector.getFocusX();
                mFocusY = detector.getFocusY();
                // The scale factor is relative to the previous event, so it multiplies the current
                // zoom: at 2, a factor of 1.5 gives 3, and a further 1.5 asks for 4.5, which
                // applyZoom clamps to 4.
                applyZoom(mZoom * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At zoom 1 the scroll is left unconsumed and the pan is not touched.
                if (mZoom <= 1f) {
                    return false;
                }
                // distanceX is the previous position minus the current one, so subtracting it
                // moves the image with the finger.
                mPanX -= distanceX;
                mPanY -= distanceY;
                updateMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When the listener returns true it has handled the double tap, and the zoom below
                // is skipped.
                if (mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // A double tap zooms in twice around the tap, or back out when already zoomed.
                mFocusX = e.getX();
                mFocusY = e.getY();
                applyZoom(mZoom > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onDoubleTapEvent(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onSingleTapConfirmed(e);
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    /**
     * 1 shows the whole image fitted to the view; larger values zoom in around the view's centre.
     */
    public void setZoom(float zoom) {
        mFocusX = getWidth() / 2f;
        mFocusY = getHeight() / 2f;
        mPanX = 0;
        mPanY = 0;
        // Starting from zoom 1 with no pan makes applyZoom's focus math begin from the fitted
        // image. Before layout the width is 0, so the focus is the view's corner.
        mZoom = 1f;
        applyZoom(zoom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first layout the width is 0, so updateMatrix returns at once; onSizeChanged
        // applies the matrix once the size is known.
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the image keeps the gesture, so a pager around it does not take the move.
        getParent().requestDisallowInterceptTouchEvent(mZoom > 1f);
        // Returning true keeps the view receiving the rest of the gesture, even when neither
        // detector used this event.
        return true;
    }

    private void applyZoom(float zoom) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        // The point under the focus stays in place while the zoom changes.
        mPanX = mFocusX - (mFocusX - mPanX) * newZoom / mZoom;
        mPanY = mFocusY - (mFocusY - mPanY) * newZoom / mZoom;
        mZoom = newZoom;
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // At zoom 1 the image is only fitted, so any pan left from an earlier zoom is dropped.
        if (mZoom <= 1f) {
            mPanX = 0;
            mPanY = 0;
        }
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The zoom scales around the view's origin, so the pan has to supply the whole shift that
        // keeps the focus in place.
        mMatrix.postScale(mZoom, mZoom);
        // The image may not be moved past its edges.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(bounds);
        // bounds is the zoomed image before the pan is applied; its left or top edge is the start
        // and its width or height the size.
        mPanX = clampPan(mPanX, bounds.left, bounds.width(), getWidth());
        mPanY = clampPan(mPanY, bounds.top, bounds.height(), getHeight());
        mMatrix.postTranslate(mPanX, mPanY);
        setImageMatrix(mMatrix);
    }

    private static float clampPan(float pan, float start, float size, float viewSize) {
        // An image no larger than the view is centred and the given pan is ignored: view 1000,
        // size 600, start 200 gives 200 - 200 = 0. A larger image can be moved between showing its
        // far edge and its near edge: size 2000, start 0, view 1000 keeps the pan within -1000 and
        // 0.
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        return Math.max(viewSize - size - start, Math.min(-start, pan));
    }
}
