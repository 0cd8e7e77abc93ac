package com.evsanor.dravino.android.reading.nativeflow.videohosting;

/**
 * What is known about a hosted video: the hosting service's name (type, e.g. "YouTube"), the
 * video's id there, the link as given, and its title and preview image with the preview's size
 * once the service was asked.
 */
public class VideoInfo {
    public String type;
    public String id;
    public String fullUrl;
    public String title;
    public String previewUrl;
    public int width;
    public int height;
}
