package com.evsanor.dravino.android.campaigns.providers;

import android.view.ViewGroup;

import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;

/**
 * A video ad player for a campaign gift, registered in VideoProviderFactory under the provider
 * name the gift's video ad names.
 */
public interface VideoProvider {

    /** Shows the gift's video ad in the container and reports its progress to the listener. */
    void initView(ViewGroup container, CampaignGiftItem giftItem, VideoProviderListener listener);

    /** Stops the ad and frees the player. */
    void release();

    interface VideoProviderListener {
        void onAdStart();

        void onError();

        void onComplete();

        /** The ad's playing time, in seconds. */
        void onTimeUpdate(int time);
    }

    interface VideoProviderCreator {
        VideoProvider create();
    }
}
