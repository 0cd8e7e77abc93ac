package com.evsanor.dravino.android.view;

import android.graphics.Bitmap;

/**
 * A view that takes the image loader's bitmap through its own setter instead of
 * ImageView.setImageBitmap.
 */
public interface ViewBitmapInterface {
    void setViewImageBitmap(Bitmap bitmap);
}
