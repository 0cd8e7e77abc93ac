// Stand-in for the publisher's google_ads player library (DemoPlayer, after the IMA v3 demo player): a view with an ad UI container; nothing is played here.
package com.nordetor.google_ads.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class DemoPlayer extends RelativeLayout {

	private final FrameLayout uiContainer;
	private TrackingVideoView.CompleteCallback completionCallback;
	private boolean contentPlaying;

	public DemoPlayer(Context context) {
		super(context);
		uiContainer = new FrameLayout(context);
		addView(uiContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The container the ad SDK draws its ad UI in. */
	public FrameLayout getUiContainer() {
		return uiContainer;
	}

	public void setCompletionCallback(TrackingVideoView.CompleteCallback callback) {
		completionCallback = callback;
	}

	public void playContent(String contentUrl) {
		contentPlaying = true;
	}

	public void pauseContent() {
	}

	public void resumeContent() {
	}

	public void stopAd() {
	}

	public boolean isContentPlaying() {
		return contentPlaying;
	}
}
