package com.evsanor.dravino.android.reading.nativeflow.videohosting;

/**
 * A video hosting service VideoResolver can ask about a link. test tells whether the link is the
 * service's; fastResolve builds the info from the link alone, requestInfo asks the service (network,
 * off the main thread; null when the service knows no such video).
 */
interface VideoService {
    boolean test(String url);

    VideoInfo fastResolve(String url);

    VideoInfo requestInfo(String url);
}
