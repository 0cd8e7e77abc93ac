/*
 * Overrides the base factory to wrap the media content in a VideoContent, returned as a
 * VideoContentMock.
 */
package com.evsanor.dravino.android.core.layout

class MediaContentBuilder : BaseMediaContentBuilder() {

    override fun createVideoContent(content: MediaContent): VideoContentMock =
        VideoContent(content)
}
