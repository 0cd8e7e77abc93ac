/*
 * Glide bitmap transformation that fills the output with one uniform scale factor. When the source
 * is relatively wider than the target it scales to the output height and shifts left to centre,
 * cropping both sides. Otherwise it scales to the output width with no vertical shift, cropping
 * only the bottom. A source already at the output size is returned as is, and all instances share
 * one cache identity.
 */
package com.evsanor.dravino.android.core.graphics.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Scales the image to fill the target size, centering it horizontally and keeping its top edge.
 */
public class TopCropInsideTransformation extends BitmapTransformation {

  private static final String ID = "PR_TopCropInsideTransformation";
  private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
  private static final Paint DEFAULT_PAINT = new Paint(PAINT_FLAGS);

  @Override
  public boolean equals(Object o) {
    return o instanceof TopCropInsideTransformation;
  }

  @Override
  public int hashCode() {
    return -700253587;
  }

  @Override
  public Bitmap transform(
    BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

    // Returns the input bitmap itself rather than a pooled copy when no scaling is needed.
    if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
      return toTransform;
    }

    final Matrix m;

    m = new Matrix();

    float scale;
    float dx = 0;

    // Compares aspect ratios by cross-multiplying instead of dividing; for a 400x200 source and a
    // 100x100 output, 40000 > 20000, so scale is 0.5 and dx is (100 - 200) * 0.5 = -50, showing
    // the middle 100 pixels.
    if (toTransform.getWidth() * outHeight > outWidth * toTransform.getHeight()) {
      scale = (float) outHeight / (float) toTransform.getHeight();
      dx = (outWidth - toTransform.getWidth() * scale) * 0.5f;
    } else {
      // In this branch the scaled height is at least outHeight, and with no vertical translation
      // the top edge stays fixed.
      scale = (float) outWidth / (float) toTransform.getWidth();
    }

    m.setScale(scale, scale);
    // dx is shifted by 0.5 and cast to int, so the horizontal offset lands on a whole pixel.
    m.postTranslate((int) (dx + 0.5f), 0);


    // Falls back to RGB_565 when the source config is null.
    Bitmap result = pool.get(outWidth, outHeight,
        toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.RGB_565);

    Canvas canvas = new Canvas(result);
    canvas.drawBitmap(toTransform, m, DEFAULT_PAINT);
    canvas.setBitmap(null);

    return result;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

}
