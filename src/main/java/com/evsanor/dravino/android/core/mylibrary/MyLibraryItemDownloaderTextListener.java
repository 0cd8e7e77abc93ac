/*
 * Receives the text of a finished XML element from Android's SAX helper and forwards it to the
 * MyLibraryItemDownloader handler chosen by kind. This lets one class be registered for many
 * elements of the same response. Each element gets its own instance with a fixed kind and
 * downloader, and the handler receives the element text as the parser delivered it.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

public final class MyLibraryItemDownloaderTextListener implements EndTextElementListener {
    /**
     * Kinds 0 to 11 map to distinct handlers, and every other value, including negatives, falls
     * through to onCertificate.
     */
    public final int kind;
    public final MyLibraryItemDownloader downloader;
    public MyLibraryItemDownloaderTextListener(MyLibraryItemDownloader downloader, int kind) {
        this.kind = kind;
        this.downloader = downloader;
    }
    @Override
    public final void end(String text) {
        // Every case ends with break, so one end event calls exactly one handler; for example,
        // kind 8 calls only onStatusCode.
        switch (this.kind) {
            case 0:
                MyLibraryItemDownloader.onRightToLeft(this.downloader, text);
                break;
            case 1:
                MyLibraryItemDownloader.onDownloadUrl(this.downloader, text);
                break;
            case 2:
                MyLibraryItemDownloader.onWordIndexUrl(this.downloader, text);
                break;
            case 3:
                MyLibraryItemDownloader.onSmartLayoutUrl(this.downloader, text);
                break;
            // Kinds 3 and 4 reach two separate smart-layout handlers, so the two elements must be
            // registered with different kinds.
            case 4:
                MyLibraryItemDownloader.onSmartLayoutUrl2(this.downloader, text);
                break;
            case 5:
                MyLibraryItemDownloader.onThumbnailByWidthUrl(this.downloader, text);
                break;
            case 6:
                MyLibraryItemDownloader.onThumbnailByHeightUrl(this.downloader, text);
                break;
            case 7:
                MyLibraryItemDownloader.onZoomUrl(this.downloader, text);
                break;
            case 8:
                MyLibraryItemDownloader.onStatusCode(this.downloader, text);
                break;
            case 9:
                MyLibraryItemDownloader.onIssue(this.downloader, text);
                break;
            case 10:
                MyLibraryItemDownloader.onEncryptionType(this.downloader, text);
                break;
            case 11:
                MyLibraryItemDownloader.onEnableTts(this.downloader, text);
                break;
            default:
                MyLibraryItemDownloader.onCertificate(this.downloader, text);
                break;

        }
    }
}
