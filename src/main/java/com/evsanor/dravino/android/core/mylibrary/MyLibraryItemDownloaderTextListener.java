package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

/**
 * Receives the closing text of one XML element while parsing. Kind is fixed at construction and
 * selects the downloader handler, so each element needs its own instance.
 */
public final class MyLibraryItemDownloaderTextListener implements EndTextElementListener {
    public final int kind;
    public final MyLibraryItemDownloader downloader;
    public MyLibraryItemDownloaderTextListener(MyLibraryItemDownloader downloader, int kind) {
        this.kind = kind;
        this.downloader = downloader;
    }
    @Override
    public final void end(String text) {
        // Kinds 0 to 11 reach the handler with the same number. 12 and every other value,
        // negatives included, fall to the default handler, so a mistyped kind is never rejected.
        switch (this.kind) {
            case 0:
                MyLibraryItemDownloader.onElementText0(this.downloader, text);
                break;
            case 1:
                MyLibraryItemDownloader.onElementText1(this.downloader, text);
                break;
            case 2:
                MyLibraryItemDownloader.onElementText2(this.downloader, text);
                break;
            case 3:
                MyLibraryItemDownloader.onElementText3(this.downloader, text);
                break;
            case 4:
                MyLibraryItemDownloader.onElementText4(this.downloader, text);
                break;
            case 5:
                MyLibraryItemDownloader.onElementText5(this.downloader, text);
                break;
            case 6:
                MyLibraryItemDownloader.onElementText6(this.downloader, text);
                break;
            case 7:
                MyLibraryItemDownloader.onElementText7(this.downloader, text);
                break;
            case 8:
                MyLibraryItemDownloader.onElementText8(this.downloader, text);
                break;
            case 9:
                MyLibraryItemDownloader.onElementText9(this.downloader, text);
                break;
            case 10:
                MyLibraryItemDownloader.onElementText10(this.downloader, text);
                break;
            case 11:
                MyLibraryItemDownloader.onElementText11(this.downloader, text);
                break;
            default:
                MyLibraryItemDownloader.onElementText12(this.downloader, text);
                break;

        }
    }
}
