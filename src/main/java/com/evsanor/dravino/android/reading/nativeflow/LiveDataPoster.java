/*
 * Consumer that posts each value it receives to a MutableLiveData, with the cast chosen by kind
 * checking the value's type before the post.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;

import app.func.ThrowingConsumer;

public final class LiveDataPoster implements ThrowingConsumer {
    public final int kind;
    public final MutableLiveData liveData;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // postValue hands the value to the main thread, so accept may run on a background
                // thread; if several posts land before delivery, only the last one is seen.
                this.liveData.postValue((Resource) obj);
                return;
            case 1:
                this.liveData.postValue((UserFollowedEvent) obj);
                return;
            default:
                this.liveData.postValue((ArticleFontSizeManager.FontSettingChangedEvent) obj);
        }
    }

    public LiveDataPoster(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }
}
