package com.evsanor.dravino.android.reading.nativeflow.views.animatedimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A background picture that drifts slowly (a gentle zoom) and changes with a cross-fade: the new
 * picture fades in over the old one, which then takes its place underneath.
 */
public class AnimatedImageSwitcher extends FrameLayout {
    private static final long FADE_DURATION_MS = 600;
    private static final long DRIFT_DURATION_MS = 12000;
    private static final float DRIFT_SCALE = 1.1f;

    private final ImageView mBackgroundImage;
    private final ImageView mForegroundImage;

    public AnimatedImageSwitcher(Context context) {
        this(context, null);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundImage = createImage(context);
        mForegroundImage = createImage(context);
        addView(mBackgroundImage);
        addView(mForegroundImage);
    }

    private static ImageView createImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    public ImageView getBackgroundImage() {
        return mBackgroundImage;
    }

    public ImageView getForegroundImage() {
        return mForegroundImage;
    }

    /** Shows the picture at once. */
    public void setDrawable(Drawable drawable) {
        mForegroundImage.animate().cancel();
        mForegroundImage.setAlpha(1f);
        mForegroundImage.setImageDrawable(drawable);
        mBackgroundImage.setImageDrawable(null);
    }

    /** Fades the picture in over the current one; when the fade ends the two are switched. */
    public void setDrawableAnimated(Drawable drawable) {
        mBackgroundImage.setImageDrawable(mForegroundImage.getDrawable());
        mBackgroundImage.setScaleX(mForegroundImage.getScaleX());
        mBackgroundImage.setScaleY(mForegroundImage.getScaleY());
        mForegroundImage.animate().cancel();
        mForegroundImage.setAlpha(0f);
        mForegroundImage.setImageDrawable(drawable);
        mForegroundImage.animate()
                .alpha(1f)
                .setDuration(FADE_DURATION_MS)
                .withEndAction(() -> switchImage(this))
                .start();
        startAnimation();
    }

    /** After a fade: the old picture underneath is dropped. */
    public static void switchImage(AnimatedImageSwitcher switcher) {
        switcher.mBackgroundImage.setImageDrawable(null);
        switcher.mBackgroundImage.setScaleX(1f);
        switcher.mBackgroundImage.setScaleY(1f);
    }

    /** Starts the slow zoom of the shown picture from its normal size. */
    public void startAnimation() {
        mForegroundImage.setScaleX(1f);
        mForegroundImage.setScaleY(1f);
        mForegroundImage.animate()
                .scaleX(DRIFT_SCALE)
                .scaleY(DRIFT_SCALE)
                .setInterpolator(new LinearInterpolator())
                .setDuration(DRIFT_DURATION_MS)
                .start();
    }
}
