/*
 * Draws one logo image centred on the canvas. Its width comes from an explicit width if one is
 * set, otherwise from the canvas width divided by an explicit scale or by 2, and its height
 * follows the image's aspect ratio. A single static copy at alpha 25 of 255 is shared until
 * setAlpha gives this instance its own copy.
 */
package com.evsanor.dravino.android.onboarding;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evsanor.dravino.android.R;

public class LogoLoaderDrawable extends Drawable {
    /**
     * mutate() keeps the alpha set below from changing other drawables loaded from the same
     * resource; the static block then fades this shared copy once, at class load.
     */
    private static final Drawable sDrawableLogoLoader = com.google.android.libraries.places.internal.a_2
            .c().getDrawable(R.drawable.logotype_stack_transparent).mutate();

    static {
        sDrawableLogoLoader.setAlpha(25);
    }

    private float mExplicitScale = 0.0f;
    private int mExplicitWidth = 0;

    private Drawable mExplicitImage;

    /**
     * An explicit width wins over any scale; for example, a 1080 px canvas with neither setter
     * used gives 1080 / 2 = 540.
     */
    private int getImageWidth(Canvas canvas) {
        if (mExplicitWidth != 0.0f) {
            return mExplicitWidth;
        }

        float scale = (mExplicitScale != 0.0f) ? mExplicitScale : 2.0f;
        return (int) (canvas.getWidth() / scale);
    }

    @Override
    public void draw(Canvas canvas) {
        final Drawable drawable = (mExplicitImage == null) ? sDrawableLogoLoader : mExplicitImage;

        final int width = getImageWidth(canvas);
        // Keeps the aspect ratio, e.g. width 540 with a 200x100 intrinsic image gives 540 * 100 /
        // 200 = 270.
        final int height = (int) ((width * 1.0f * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth());

        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // Centres the image in the canvas; on a 1080 px canvas a 540 px image starts at (1080 -
        // 540) / 2 = 270.
        rect.left = (canvas.getWidth() - width) / 2;
        rect.right = rect.left + width;

        rect.top = (canvas.getHeight() - height) / 2;
        rect.bottom = rect.top + height;

        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
        // The copy is made only on the first call, from the shared drawable's constant state, so
        // the shared instance keeps alpha 25 for all other users.
        if (mExplicitImage == null)
            mExplicitImage = sDrawableLogoLoader.getConstantState().newDrawable().mutate();

        mExplicitImage.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    public void setExplicitScale(float scale) {
        this.mExplicitScale = scale;
    }

    public void setExplicitWidth(int width) {
        this.mExplicitWidth = width;
    }

}
