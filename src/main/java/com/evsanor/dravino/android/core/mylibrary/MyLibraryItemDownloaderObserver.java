package com.evsanor.dravino.android.core.mylibrary;

import com.evsanor.dravino.android.core.catalog.MastheadInfo;

import j20.b0_2;
import j20.d0_2;
import app.func.d_2;

import x20.c_2;

/**
 * Kind picks the callback used when a value arrives. subscribe ignores kind and always hands the
 * emitter to the downloader.
 */
public final class MyLibraryItemDownloaderObserver implements d0_2, d_2 {
    public final int kind;
    public final MyLibraryItemDownloader downloader;

    public MyLibraryItemDownloaderObserver(MyLibraryItemDownloader downloader, int kind) {
        this.kind = kind;
        this.downloader = downloader;
    }

    @Override
    public void subscribe(b0_2 emitter) {
        MyLibraryItemDownloader.subscribeEmitter(this.downloader, (c_2) emitter);
    }

    @Override
    public void accept(Object value) {
        // Kind 0 and any unknown kind treat the value as a Throwable. Each case casts, so the
        // value type must match the kind.
        switch(this.kind) {
            case 0:
            default:
                MyLibraryItemDownloader.onError(this.downloader, (Throwable)value);
                break;
            case 1:
                MyLibraryItemDownloader.onBooleanResult1(this.downloader, (Boolean)value);
                break;
            case 2:
                MyLibraryItemDownloader.onBooleanResult2(this.downloader, (Boolean)value);
                break;
            case 3:
                MyLibraryItemDownloader.onMastheadInfo(this.downloader, (MastheadInfo)value);
        }

    }
}
