/*
 * Wraps one View for two callbacks: accept sets a received Bitmap on it as a SelectableViewPage,
 * and onOffsetChanged hands the offset to ParallaxOverScrollView's handler. The view must match
 * the cast of whichever callback runs.
 */
package com.evsanor.dravino.android.view;

import android.graphics.Bitmap;
import android.view.View;

import media.MediaItemHolder;

import app.func.ThrowingConsumer;

public final class PageImageListener implements ThrowingConsumer, MediaItemHolder {

    public final View view;

    public PageImageListener(View view) {
        this.view = view;
    }

    @Override
    public void accept(Object obj) {
        ((SelectableViewPage) this.view).setImageBitmap((Bitmap) obj);
    }

    @Override
    public void onOffsetChanged(int offset) {
        ParallaxOverScrollView.onOffsetChanged((ParallaxOverScrollView) this.view, offset);
    }
}
