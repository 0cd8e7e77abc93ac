/*
 * Adapts MyLibraryItemDownloader callbacks to RxJava. As a SingleOnSubscribe it hands each
 * subscriber's emitter to fetchLicense, which supplies the Single's Boolean result. As a Consumer
 * it passes an incoming value to a downloader handler picked by kind. Kind matters only in accept,
 * because subscribe ignores it.
 */
package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.catalog.MastheadInfo;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

public final class MyLibraryItemDownloaderObserver implements SingleOnSubscribe<Boolean>, Consumer<Object> {
    public final int kind;
    public final MyLibraryItemDownloader downloader;

    public MyLibraryItemDownloaderObserver(MyLibraryItemDownloader downloader, int kind) {
        this.kind = kind;
        this.downloader = downloader;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        // Runs once per subscription, so subscribing twice calls fetchLicense twice, each time
        // with its own emitter.
        MyLibraryItemDownloader.fetchLicense(this.downloader, emitter);
    }

    @Override
    public void accept(Object value) {
        // Kind 0 and any unknown kind (4, the masthead error) treat the value as a Throwable. Each
        // case casts, so the value type must match the kind.
        switch(this.kind) {
            case 0:
            default:
                MyLibraryItemDownloader.onMastHeadError(this.downloader, (Throwable)value);
                break;
            // Kinds 1 and 2 expect a Boolean and kind 3 expects a MastheadInfo.
            case 1:
                MyLibraryItemDownloader.onLicenseFileLoaded(this.downloader, (Boolean)value);
                break;
            case 2:
                MyLibraryItemDownloader.onStartLicenseResult(this.downloader, (Boolean)value);
                break;
            case 3:
                MyLibraryItemDownloader.onMastheadInfo(this.downloader, (MastheadInfo)value);
        }

    }
}
