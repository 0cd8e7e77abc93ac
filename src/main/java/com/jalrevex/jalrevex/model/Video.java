package com.jalrevex.jalrevex.model;

/** Un video de un feed RSS de videos: una noticia con la url del video. */
public class Video extends Noticia {

	private String mediaVideo;

	public String getMediaVideo() {
		return mediaVideo;
	}

	public void setMediaVideo(String mediaVideo) {
		this.mediaVideo = mediaVideo;
	}
}
