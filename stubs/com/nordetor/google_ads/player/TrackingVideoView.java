// Stand-in for the publisher's google_ads player library (TrackingVideoView, after the IMA v3 demo): only its completion callback is named.
package com.nordetor.google_ads.player;

public class TrackingVideoView {

	/** Told when the video (ad or content) has played to the end. */
	public interface CompleteCallback {
		void onComplete();
	}
}
