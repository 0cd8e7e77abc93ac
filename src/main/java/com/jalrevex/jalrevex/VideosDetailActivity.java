/*
 * Plays one video from the "url" intent extra, with a preroll ad first when the ad layer delivers
 * one. onCreate builds the player, registers this activity as preroll listener on the shared
 * PBSDFPAdDAO instance and requests a preroll loader bound to the player's UI container. Ad events
 * arrive through the listener methods. The ads manager is stored when loaded and started in
 * onPrerolLoaded, and the started, paused, resumed and completed callbacks keep isAdStarted and
 * isAdPlaying in step. An ad error, or a resume request before content starts, falls through to
 * playVideo. The skip button, or returning to the screen after an ad started, calls jumpAd to stop
 * the ad and start content, and the end of content leaves the screen.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.nordetor.google_ads.ads.PBSDFPAdDAO;
import com.nordetor.google_ads.player.DemoPlayer;
import com.nordetor.google_ads.player.TrackingVideoView;

public class VideosDetailActivity extends Activity implements
TrackingVideoView.CompleteCallback, PBSDFPAdDAO.AdDAOPrerolListener {

	private static final String TAG = "VIDEOS";
	
	private FrameLayout videoHolder;
	private DemoPlayer videoPlayer;
	private AdsLoader adsLoader;
	private AdsManager adsManager;

	/**
	 * Set once playVideo hands the URL to the player; later pause and resume requests then act on
	 * content instead of starting it.
	 */
	protected boolean contentStarted = false;
	/**
	 * True from ad start or resume until ad pause or completion; onPause and onComplete use it to
	 * tell ad playback from content.
	 */
	protected boolean isAdPlaying;
	/**
	 * True from ad start until completion or a skip; onResume uses it to jump straight to content.
	 */
	protected boolean isAdStarted;
	private Button saltarVideo;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videosdetail);
		initUi();
		// getExtras() is null if the launching intent carried no extras, which would throw here;
		// the list screen puts "url" before starting this activity.
		url = getIntent().getExtras().getString("url");
		// Registered before createVideoPreroll so callbacks raised by that request reach this
		// activity.
		PBSDFPAdDAO.getInstance(this).addPrerolListener(this);
		adsLoader = PBSDFPAdDAO.getInstance(this).createVideoPreroll(
				videoPlayer, videoPlayer.getUiContainer(), "player_video",
				"/YOUR_NETWORK_CODE/YOUR_AD_UNIT/");
	}

	private void playVideo() {
		// Unregistering first stops later preroll callbacks, such as a resume request, from
		// calling playVideo again.
		PBSDFPAdDAO.getInstance(this).removePrerolListener(this);
		if (videoPlayer != null) {
			// After onDestroy the player is null, so playback is skipped and contentStarted stays
			// false.
			videoPlayer.playContent(url);
			contentStarted = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// No preroll callbacks are received while stopped; onRestart registers again only if
		// content has not begun.
		PBSDFPAdDAO.getInstance(this).removePrerolListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!contentStarted) {
			PBSDFPAdDAO.getInstance(this).addPrerolListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoPlayer != null && isAdPlaying) {
			videoPlayer.pauseContent();
		}
		comScore.onExitForeground();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Returning while an ad had started does not resume it: jumpAd drops the ad and goes
		// straight to content.
		if (videoPlayer != null && isAdStarted) {
			jumpAd();
		}
		comScore.onEnterForeground();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		videoHolder = null;
		videoPlayer = null;
		if (adsLoader != null) {
			// The loader is told content is complete before the reference is dropped.
			adsLoader.contentComplete();
			adsLoader = null;
		}
		adsManager = null;
	}

	protected void initUi() {
		videoHolder = (FrameLayout) findViewById(R.id.videoHolder);
		// An existing player is reused; the completion callback routes the end of playback to
		// onComplete.
		if (videoPlayer == null) {
			videoPlayer = new DemoPlayer(this);
			videoPlayer.setCompletionCallback(this);
		}
		videoHolder.addView(videoPlayer);
		saltarVideo = (Button) findViewById(R.id.saltarVideo);
		saltarVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpAd();
			}
		});
	}

	/**
	 * isAdStarted is cleared first so a later onResume does not skip again; the ad container and
	 * skip button are hidden before content starts.
	 */
	private void jumpAd() {
		isAdStarted = false;
		videoPlayer.stopAd();
		if (adsLoader != null) {
			adsLoader.contentComplete();
		}
		videoPlayer.getUiContainer().setVisibility(View.GONE);
		saltarVideo.setVisibility(View.GONE);
		playVideo();
	}

	public void onComplete() {
		// The same callback serves ad and content; while an ad is flagged as playing, only the
		// loader is closed out, otherwise content has ended and the screen is left.
		if (isAdPlaying) {
			Log.d(TAG, "onComplete");
			// We can clean up the ads loader now.
			if (adsLoader != null) {
				adsLoader.contentComplete();
			}
		} else {
			// Ha terminado el contenido: salimos
			onBackPressed();
		}
	}

	@Override
	public void onPrerolErrorListener(String message) {
		Log.d(TAG, "onPrerolErrorListener: " + message);
		// If content is already playing it keeps going and the loader is only closed out;
		// otherwise content starts so the video is still shown.
		if (videoPlayer != null && videoPlayer.isContentPlaying()) {
			if (adsLoader != null) {
				adsLoader.contentComplete();
			}
		} else {
			playVideo();
		}
	}

	@Override
	public void onPrerolLoaded() {
		// Relies on onPrerolAdsManagerLoaded having stored adsManager before this callback.
		Log.d(TAG, "onPrerolLoaded");
		Toast.makeText(getApplicationContext(), "onPrerolLoaded",
				Toast.LENGTH_SHORT).show();
		// Lanzamos el preroll
		adsManager.start();
	}

	@Override
	public void onPrerolSkipped() {
		Log.d(TAG, "onPrerolSkipped");
		Toast.makeText(getApplicationContext(), "onPrerolSkipped",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrerolPauseRequested() {
		Log.d(TAG, "onPrerolPauseRequested");
		Toast.makeText(getApplicationContext(), "onPrerolPauseRequested",
				Toast.LENGTH_SHORT).show();
		// Before content has started there is nothing to pause, so the request is ignored.
		if (contentStarted) {
			videoPlayer.pauseContent();
		}

	}

	@Override
	public void onPrerolPaused() {
		Log.d(TAG, "onPrerolPaused");
		Toast.makeText(getApplicationContext(), "onPrerolPaused",
				Toast.LENGTH_SHORT).show();
		isAdPlaying = false;
	}

	@Override
	public void onPrerolResumeRequested() {
		Log.d(TAG, "onPrerolResumeRequested");
		Toast.makeText(getApplicationContext(), "onPrerolResumeRequested",
				Toast.LENGTH_SHORT).show();
		// A resume request before any content exists is where content first begins.
		if (contentStarted) {
			videoPlayer.resumeContent();
		} else {
			// Aún no hemos comenzado el video
			playVideo();
		}
	}

	@Override
	public void onPrerolResumed() {
		Log.d(TAG, "onPrerolResumed");
		Toast.makeText(getApplicationContext(), "onPrerolResumed",
				Toast.LENGTH_SHORT).show();
		isAdPlaying = true;
	}

	@Override
	public void onPrerolStarted() {
		Log.d(TAG, "onPrerolStarted");
		Toast.makeText(getApplicationContext(), "onPrerolStarted",
				Toast.LENGTH_SHORT).show();
		isAdStarted = true;
		isAdPlaying = true;
	}

	@Override
	public void onPrerolFirstdQuarter() {
		Log.d(TAG, "onPrerolFirstdQuarter");
		Toast.makeText(getApplicationContext(), "onPrerolFirstdQuarter",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrerolSecondQuarter() {
		Log.d(TAG, "onPrerolSecondQuarter");
		Toast.makeText(getApplicationContext(), "onPrerolSecondQuarter",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrerolThirdQuarter() {
		Log.d(TAG, "onPrerolThirdQuarter");
		Toast.makeText(getApplicationContext(), "onPrerolThirdQuarter",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrerolCompleted() {
		// Clears both ad flags so onResume and onComplete treat the player as showing content.
		isAdStarted = false;
		isAdPlaying = false;
		saltarVideo.setVisibility(View.GONE);
		Log.d(TAG, "onPrerolCompleted");
		Toast.makeText(getApplicationContext(), "onPrerolCompleted",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrerolAdsManagerLoaded(AdsManager adsManager) {
		this.adsManager = adsManager;
	}

	@Override
	public void onPrerolDestroyAd() {
		// With the field null, the contentComplete calls in jumpAd, onComplete,
		// onPrerolErrorListener and onDestroy skip the loader.
		if (adsLoader != null) {
			adsLoader = null;
		}
	}
}
