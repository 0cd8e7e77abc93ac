/*
 * A cache key that transforms a resource toward a target output size.
 */
package app.image.option;

import android.content.Context;

import uc.a0_2;

public interface Transformation extends Key {
    a0_2 transform(Context context, a0_2 resource, int outWidth, int outHeight);
}
