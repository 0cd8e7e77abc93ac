/*
 * Glide bitmap transformation that copies the top band of the source, cut to the output's aspect
 * ratio, into a pooled bitmap of the output size and then passes that bitmap to
 * ArticleImageUtils.applyVideoPlayButton. Every instance is treated as the same transformation by
 * equals, hashCode and the disk cache key, so cached results are shared between instances.
 */
package com.evsanor.dravino.android.core.graphics.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.evsanor.dravino.android.core.utils.ArticleImageUtils;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class AddVideoLogoTransformation extends BitmapTransformation {

  private static final String ID = "PR_AddVideoLogoTransformation";
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  @Override
  public boolean equals(Object o) {
    return o instanceof AddVideoLogoTransformation;
  }

  @Override
  public int hashCode() {
    return -551847925;
  }

  // Draws the top part of the source at the target aspect ratio, then overlays the video play button.
  @Override
  public Bitmap transform(
    BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

    int width = toTransform.getWidth();
    // Uses ARGB_8888 when the source reports no config, so the pool request always has a concrete
    // config.
    Bitmap newBitmap = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(newBitmap);
    // The source rect keeps the full width and takes a height of width * outHeight / outWidth; for
    // a 400-wide source and a 200x100 output it reads 400x200 from the top and scales it down by
    // half.
    canvas.drawBitmap(toTransform,
      new Rect(0, 0, width, (int) (width * (1.f * outHeight / outWidth))),
      new Rect(0, 0, outWidth, outHeight),
      null);
    // Detaches the canvas so the returned bitmap is no longer bound to it before the play button
    // is applied.
    canvas.setBitmap(null);
    ArticleImageUtils.applyVideoPlayButton(newBitmap);

    return newBitmap;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

}
