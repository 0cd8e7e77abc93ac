/*
 * Finishes the animated image swap. When the outgoing animation of the first container ends, the
 * new image is copied into the first preview and its container is set GONE, which leaves the
 * second preview showing the same image. The change is posted to the UI queue instead of being
 * made inside the animation callback.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

class NewImageAnimationListener implements Animation.AnimationListener {

    final PreviewRequestListener listener;
    final Drawable newImage;

    public NewImageAnimationListener(PreviewRequestListener listener, Drawable newImage) {
        this.listener = listener;
        this.newImage = newImage;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.preview.mPreview2.post(() -> applyNewImage(this, newImage));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private static void applyNewImage(NewImageAnimationListener animationListener, Drawable newImage) {
        animationListener.listener.preview.mPreview1.setImageDrawable(newImage);
        animationListener.listener.preview.mPreviewContainer1.setVisibility(View.GONE);
    }
}
