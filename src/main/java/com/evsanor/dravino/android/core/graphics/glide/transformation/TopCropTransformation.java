/*
 * Glide bitmap transformation that scales the source by one factor so its width matches the output
 * width and draws it from the top-left corner. The height is not checked. A taller scaled image is
 * clipped at the bottom, and a shorter one leaves the lower rows of the output undrawn. A source
 * already at the output size is returned unchanged, and all instances share one cache identity.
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
 * Scales the image to the target width, keeping its top edge.
 */
public class TopCropTransformation extends BitmapTransformation {

  private static final String ID = "PR_TopCropTransformation";
  private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
  private static final Paint DEFAULT_PAINT = new Paint(PAINT_FLAGS);

  @Override
  public boolean equals(Object o) {
    return o instanceof TopCropTransformation;
  }

  @Override
  public int hashCode() {
    return -660349615;
  }

  @Override
  public Bitmap transform(
    BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

    // No scaling is needed, so the input bitmap itself is returned.
    if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
      return toTransform;
    }

    final Matrix m;

    m = new Matrix();

    float scale;

    // For a 200x300 source and a 100x100 output, scale is 0.5, giving a 100x150 image whose bottom
    // 50 rows fall outside the canvas.
    scale = (float) outWidth / (float) toTransform.getWidth();

    m.setScale(scale, scale);

    Bitmap result = pool.get(outWidth, outHeight,
        toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.RGB_565);

    Canvas canvas = new Canvas(result);
    canvas.drawBitmap(toTransform, m, DEFAULT_PAINT);
    // Releases the canvas's hold on the result bitmap before it is returned.
    canvas.setBitmap(null);

    return result;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

}
