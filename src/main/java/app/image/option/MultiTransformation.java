/*
 * Chains transformations into one: transform feeds each step's output to the next, recycles
 * intermediates and returns the last result. Equality, hash and disk-cache key all come from the
 * ordered list, so the same steps in another order count as different.
 */
package app.image.option;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import uc.a0_2;

public final class MultiTransformation implements Transformation {
    public final List<Transformation> transformations;

    public MultiTransformation(Transformation... transformations) {
        // An empty chain is rejected because transform would just return its input.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MultiTransformation)) {
            return false;
        }
        return this.transformations.equals(((MultiTransformation) obj).transformations);
    }

    @Override
    public final int hashCode() {
        return this.transformations.hashCode();
    }

    @Override
    public final a0_2 transform(Context context, a0_2 resource, int width, int height) {
        a0_2 current = resource;
        for (Transformation transform : this.transformations) {
            // Example with steps A then B on input R: A yields X and nothing is recycled because
            // current is R; B yields Y and X is recycled.
            a0_2 transformed = transform.transform(context, current, width, height);
            // Intermediate results are recycled; the original input and the new output are kept.
            if (current != null && !current.equals(resource) && !current.equals(transformed)) {
                current.recycle();
            }
            current = transformed;
        }
        return current;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Steps write into the digest in list order, so the key depends on that order.
        for (Transformation transformation : this.transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }
}
