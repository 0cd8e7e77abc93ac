/*
 * Forwards the text of a finished XML element, together with an NDWrapper, to an expiration-date,
 * expiration-time or license-URL handler. The first constructor serves the downloader with a kind
 * chosen by the caller. The second fixes kind 2 and stores a Service, which end passes to
 * MyLibraryCatalog.addLicenseUrl.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;

public final class MyLibraryNdWrapperTextListener implements EndTextElementListener {
    /**
     * Holds a downloader or a Service, depending on the constructor, and end casts it according to
     * kind.
     */
    public final Object target;
    public final NDWrapper wrapper;
    public final int kind;

    public MyLibraryNdWrapperTextListener(MyLibraryItemDownloader downloader, NDWrapper wrapper, int kind) {
        this.kind = kind;
        this.target = downloader;
        this.wrapper = wrapper;
    }
    public MyLibraryNdWrapperTextListener(NDWrapper wrapper, Service service) {
        this.kind = 2;
        this.wrapper = wrapper;
        this.target = service;
    }

    @Override
    public final void end(String text) {
        // A listener built by the first constructor with a kind other than 0 or 1 reaches the
        // default branch, and the Service cast then throws.
        switch (this.kind) {
            case 0:
                MyLibraryItemDownloader.onExpirationDate(((MyLibraryItemDownloader) this.target), this.wrapper, text);
                return;
            case 1:
                MyLibraryItemDownloader.onExpirationTime(((MyLibraryItemDownloader) this.target), this.wrapper, text);
                return;
            default:
                MyLibraryCatalog.addLicenseUrl(this.wrapper, (Service) this.target, text);
                return;
        }
    }
}
