/*
 * Records one Glide decoding route: the source class, the target class it yields, and the
 * ResourceDecoder that performs it, all fixed at construction.
 */
package app.conversion;

import com.bumptech.glide.load.ResourceDecoder;

public final class TypeConversion {
    public final ResourceDecoder converter;
    public final Class sourceType;
    public final Class targetType;

    public TypeConversion(Class cls, Class cls2, ResourceDecoder resourceDecoder) {
        this.sourceType = cls;
        this.targetType = cls2;
        this.converter = resourceDecoder;
    }
}
