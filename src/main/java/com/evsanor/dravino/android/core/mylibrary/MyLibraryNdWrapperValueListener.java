package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;

/**
 * Routes the closing text of a licence element into a wrapper: kind 15 adds a page-range url,
 * 16 the screenshot protection level, 17 the screenshot count, 18 the expunge version and 19 the
 * expunge id.
 */
public final class MyLibraryNdWrapperValueListener implements EndTextElementListener {
    public final NDWrapper wrapper;
    public final int kind;

    public MyLibraryNdWrapperValueListener(NDWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public final void end(String text) {
        switch (this.kind) {
            case 15:
                MyLibraryItemDownloader.onPageRangeUrl(this.wrapper, text);
                return;
            case 16:
                MyLibraryItemDownloader.onScreenshotProtectionLevel(this.wrapper, text);
                return;
            case 17:
                MyLibraryItemDownloader.onMaxNumberOfScreenshot(this.wrapper, text);
                return;
            case 18:
                MyLibraryItemDownloader.onExpungeVersion(this.wrapper, text);
                return;
            default:
                MyLibraryItemDownloader.onExpungeId(this.wrapper, text);
                return;
        }
    }
}
