/*
 * Decodes downloaded image bytes into a Bitmap shrunk by a power-of-two sample factor.
 * getDownSampledBitmap first reads only the image bounds. It then picks a target size and derives
 * inSampleSize from it before doing a second, real decode. The target is the requested size, or
 * the screenWidth/screenHeight fields when either requested dimension is zero, so those fields
 * must be set before use.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taboola.lightnetwork.protocols.http.HttpResponse;

import app.proto.IconContent;

public final class BitmapDownsampler {
    public int screenHeight;
    public int screenWidth;

    public static final String TAG = BlicassoImageLoader.class.getSimpleName() + "$" + BitmapDownsampler.class.getSimpleName();

    /**
     * Worked example: a 4000x3000 source with a 1000x750 target gives halves of 2000x1500. At
     * factor 1, 2000>=1000 and 1500>=750, so the factor doubles to 2. At 2, 1000>=1000 and
     * 750>=750, so it doubles to 4. At 4, 500<1000 and the loop stops. The result is 4, which
     * decodes to 1000x750 and never drops below the target.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        IconContent.logDebug(TAG, "calculateInSampleSize() | Dimensions: source(" + width + ", " + height + "), target(" + reqWidth + ", " + reqHeight + ")");
        int inSampleSize = 1;

        // A source no larger than the target in either dimension keeps a factor of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        IconContent.logDebug(TAG, "calculateInSampleSize() | inSampleSize = " + inSampleSize);

        return inSampleSize;
    }

    /**
     * Reuses the caller's options object so that outWidth/outHeight stay filled for
     * calculateInSampleSize; no pixel memory is allocated here.
     */
    public static void decodeBounds(BitmapFactory.Options options, HttpResponse response) {
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(response.mMessageAsBytes, 0,
                response.mMessageAsBytes.length, options); // Null, because it's a just decode bounds operation (not really decoding)
        IconContent.logDebug(TAG, "downloadAndCacheImage() | Got image dimensions (" + options.outWidth + ", " + options.outHeight + ")");
    }

    public final Bitmap getDownSampledBitmap(HttpResponse response, int expectedWidth, int expectedHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();

            decodeBounds(options, response);

            // A zero dimension means the view was not measured; BitmapUtils.measureView returns 0
            // for a null view.
            if (expectedWidth == 0 || expectedHeight == 0) {
                IconContent.logDebug(TAG, "getDownSampledBitmap() | Target dimensions require scaling down to full screen.");
                options.inSampleSize = calculateInSampleSize(options, this.screenWidth, this.screenHeight);

            } else {
                IconContent.logDebug(TAG, "getDownSampledBitmap() | Target ImageView width = " + expectedWidth + ", height = " + expectedHeight);
                options.inSampleSize = calculateInSampleSize(options, expectedWidth, expectedHeight);
            }

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(response.mMessageAsBytes, 0, response.mMessageAsBytes.length, options);
        } catch (Exception e) {
            IconContent.logError(TAG, "Could not down sample Bitmap, returning original downloaded size. Exception: " + e.getMessage());
        }
        return null;
    }
}
