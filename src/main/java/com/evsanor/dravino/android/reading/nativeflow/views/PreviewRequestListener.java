/*
 * Handles Glide results for AnimatedPagePreview and top-crops every loaded drawable. Without
 * animation, both previews get the drawable at once, and a hidden preview fades in over 500 ms.
 * With animation, the first container slides half its width out and fades over 400 ms, while the
 * second slides in from the opposite side over 266 ms. NewImageAnimationListener then completes
 * the swap. A failed load clears currentUrl and hides the preview.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationSet;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

class PreviewRequestListener implements RequestListener<Drawable> {

    final AnimatedPagePreview preview;
    /**
     * When `next` is true the old image leaves to the left and the new one enters from the right;
     * when false, the directions are reversed.
     */
    final boolean animated, next;

    public PreviewRequestListener(AnimatedPagePreview preview, boolean animated, boolean next) {
        this.preview = preview;
        this.animated = animated;
        this.next = next;
    }

    private static void applyResourceImage(PreviewRequestListener listener, Drawable drawable) {
        listener.preview.mPreview1.setImageDrawable(drawable);
        listener.preview.mPreview2.setImageDrawable(drawable);
        if (listener.preview.getVisibility() == View.GONE) {
            listener.preview.changePreviewVisibility(View.VISIBLE, 500, 0, 1.0f);
        }
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        drawable = preview.topCropTransformation(drawable);
        Drawable finalDrawable1 = drawable;

        if (!animated) {
            preview.mPreview1.post(() -> applyResourceImage(this, finalDrawable1));
            // Returning true stops Glide from also delivering the drawable to its target.
            return true;
        }

        // Half the preview width, so a 600-pixel preview slides 300 pixels.
        int width = preview.mPreview1.getWidth() / 2;
        AnimationSet preview1Animation = preview.buildAnimation(0, next ? -width : width, 1.0f, 0, 400);
        AnimationSet preview2Animation = preview.buildAnimation(!next ? -width : width, 0, 0, 1.0f, 266);
        preview1Animation.setAnimationListener(new NewImageAnimationListener(this, drawable));
        preview.mPreviewContainer1.post(() -> {
            preview.mPreview2.setImageDrawable(finalDrawable1);
            preview.mPreviewContainer1.startAnimation(preview1Animation);
            preview.mPreviewContainer2.startAnimation(preview2Animation);
        });
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Clearing the URL lets a later call retry the same URL instead of skipping it as a
        // duplicate.
        preview.currentUrl = null;
        preview.post(() -> preview.hide());
        return false;
    }
}
