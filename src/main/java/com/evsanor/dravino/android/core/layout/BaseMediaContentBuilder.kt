/*
 * Default video factory that ignores its content and returns a VideoContentMock.
 */
package com.evsanor.dravino.android.core.layout

open class BaseMediaContentBuilder {
    open fun createVideoContent(content: MediaContent): VideoContentMock = VideoContentMock()
}
