/*
 * Resolves one piece of content by the integer kind it was built with: kind 0 loads radio
 * metadata, kind 1 loads cached collections, and any other value resolves video info, all from the
 * same input string.
 */
package com.evsanor.dravino.android.radio.v2.util;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.videohosting.VideoResolver;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class MetadataResolveTask implements Callable {
    public final int kind;
    public final String input;

    public MetadataResolveTask(String input, int kind) {
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final Object call() throws IOException, InterruptedException {
        int kind = this.kind;
        if (kind == 0) {
            return RadioMetadataUtilsKt.loadMetadata(this.input);
        }
        // Every kind other than 0 and 1, negatives included, reaches the video resolver, so an
        // unexpected kind still returns a result here.
        if (kind != 1) {
            return VideoResolver.resolveInfo(this.input);
        }
        return CollectionsDataService.loadCachedCollections(this.input);
    }
}
