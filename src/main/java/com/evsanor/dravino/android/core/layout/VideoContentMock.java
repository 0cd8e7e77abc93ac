package com.evsanor.dravino.android.core.layout;

/**
 * A video region the embedded kit does not play: BaseMediaContentBuilder's placeholder, which
 * keeps only the region's place on the page (MediaContentBuilder gives a real VideoContent).
 */
public class VideoContentMock extends MediaContent {
}
