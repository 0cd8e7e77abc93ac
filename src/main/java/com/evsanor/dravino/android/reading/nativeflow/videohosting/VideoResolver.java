/*
 * Picks a video host service for a URL and asks it for video metadata. Two calls are offered: a
 * quick build from the URL alone, or a request to the host's API. Services are tried in list
 * order, and the first whose test accepts the URL wins.
 */
package com.evsanor.dravino.android.reading.nativeflow.videohosting;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.radio.v2.util.MetadataResolveTask;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

public class VideoResolver {

    /**
     * The order matters: YoutubeService.test accepts every URL, so Vimeo must come first or it
     * would never be chosen.
     */
    private static List<VideoService> mServices = new ArrayList<VideoService>(2) {

        {
            add(new VimeoService());
            // The YouTube service reads its API key from the context as soon as this class is
            // loaded.
            add(new YoutubeService(ServiceLocator.getInstance().getContext()));
        }
    };

    public static VideoInfo resolveInfo(String url) {
        return requestVideoInfo(url);
    }

    public static VideoInfo fastResolve(String url) {
        for (VideoService service : mServices) {
            if (service.test(url)) {
                return service.fastResolve(url);
            }
        }
        throw new RuntimeException("Service not matched");
    }

    private static VideoInfo requestVideoInfo(String url) {
        for (VideoService service : mServices) {
            if (service.test(url)) {
                return service.requestInfo(url);
            }
        }
        throw new RuntimeException("Service not matched");
    }

    public static Single resolve(String url) {
        // Wraps the task in a Single and moves its work onto the IO scheduler; nothing runs until
        // the Single is subscribed.
        return Single.fromCallable(new MetadataResolveTask(url, 2)).subscribeOn(Schedulers.io());
    }
}
