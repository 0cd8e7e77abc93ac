/*
 * An image view that stays invisible until an image is set and reports every image it receives to
 * a Listener. It can show a flat bitmap in the overlay colour as a placeholder. Each
 * setImageBitmap or setImageResource makes the view visible and notifies the listener at once. 100
 * ms later it requests a layout and notifies the listener again, unless the hosting activity is
 * finishing. With the MATRIX scale type, setFrame scales the drawable to the view's width, and
 * isEmptyImage counts the placeholder bitmap as empty.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.navigation.NavigationController;

public class OrderImageView extends AppCompatImageView {

    /**
     * Latest placeholder bitmap. isEmptyImage compares the shown bitmap against it by identity.
     */
    private Bitmap mDummyImage;

    private Listener mListener;

    public interface Listener {
        void onSetImageBitmap(OrderImageView view);
    }

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.OrderImageView);
        if (arr.getBoolean(R.styleable.OrderImageView_showPlaceholder, false)) {
            // The super call sets the placeholder without making the view visible or notifying a
            // listener.
            super.setImageBitmap(createEmptyImage(200, 200));
        }
        arr.recycle();
    }

    /**
     * The view background is painted in the same colour, so any area outside the bitmap matches
     * it.
     */
    private Bitmap createEmptyImage(int width, int height) {
        mDummyImage = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mDummyImage);
        int color = getContext().getColor(R.color.colorOverlays);
        this.setBackgroundColor(color);
        canvas.drawColor(color);
        return mDummyImage;
    }

    private void relayoutAfterImageSet() {
        // Skipped while the activity is finishing. Otherwise this is the listener's second
        // notification, sent after the layout request.
        if (!NavigationController.getActivity(getContext()).isFinishing()) {
            requestLayout();
            if (mListener != null) {
                mListener.onSetImageBitmap(this);
            }
        }
    }

    private void onImageSet() {
        if (mListener != null) {
            mListener.onSetImageBitmap(this);
        }

        postDelayed(() -> relayoutAfterImageSet(), 100);
    }

    public boolean isEmptyImage() {
        if (getDrawable() == null) {
            return true;
        } else if (getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            if (drawable.getBitmap() == null) {
                return true;
            } else if (mDummyImage != null && drawable.getBitmap() == mDummyImage) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the listener stops the delayed callback from reaching an owner after the view
        // is detached.
        mListener = null;
        super.onDetachedFromWindow();
    }

    public void setEmptyImage(int width, int height) {
        setImageBitmap(createEmptyImage(width, height));
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getScaleType() == ScaleType.MATRIX && getDrawable() != null
                && getDrawable().getIntrinsicWidth() > 0) {
            Matrix matrix = getImageMatrix();

            // The scale maps the drawable's width to the frame's width. A 400px drawable in a
            // 200px frame gives 0.5, applied to both axes from the top-left, so the height keeps
            // the aspect ratio.
            float scale = (float) (r - l) / getDrawable().getIntrinsicWidth();
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setVisibility(VISIBLE);
        super.setImageBitmap(bm);
        onImageSet();
    }

    @Override
    public void setImageResource(int resId) {
        setVisibility(VISIBLE);
        super.setImageResource(resId);
        onImageSet();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
