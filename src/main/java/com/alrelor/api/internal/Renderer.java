/*
 * Shows one ad scene over the host activity and later tears it down, as a single shared Handler
 * whose queue carries delayed asset appearances and the ad-complete timeout. render builds an
 * AdLayout, adjusts orientation, draws the video or the other assets and attaches the layout.
 * changeScene swaps assets inside that same layout. clear undoes it all, restores orientation or
 * finishes a GSActivity, records durations on the context and tells GSScheduler the ad is over.
 * The videoPlayer, navBar, ctaList and delayMsgList fields carry what is on screen between calls,
 * so render has to run before changeScene, handleReplay or clear.
 */
package com.alrelor.api.internal;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Vector;

class Renderer extends Handler {

	private final static String LOG_TAG = "Renderer";

	private final static int NIL_VALUE = 0;
	/**
	 * Posted as a message's what (-1) to end the ad; delayed asset messages keep the default what
	 * of 0, so the two never collide.
	 */
	private final static int AD_COMPLETE = NIL_VALUE - 1;

	private NavBar navBar;
	private MiPlayer videoPlayer;
	private Activity currentActivity;
	/**
	 * Delayed asset messages still pending, kept so clearMessages and changeScene can cancel them;
	 * handleMessage drops each one once it is drawn.
	 */
	private Vector<Message> delayMsgList = new Vector<Message>();
	/**
	 * Views added through addAsset or createNavBar and removed again in clearCtas; the video
	 * player is tracked separately.
	 */
	private Vector<View> ctaList = new Vector<View>();

	private AdLayout parentLayout;
	private CurrentContext curContext;

	private int intialOrientaiton;
	private int adDuration = NIL_VALUE;
	/**
	 * Wall-clock milliseconds: an end of 0 tells clear the end wasn't stamped yet, and a start of
	 * 0 makes the impression duration 0.
	 */
	private long adstartime, adendtime;
	private long sceneStartTime;

	private boolean isCleared;

	private static Renderer thisInstance = null;

	private Renderer() {
	}

	static synchronized Renderer getInstance() {
		if (thisInstance == null) {
			thisInstance = new Renderer();
		}
		return thisInstance;
	}

	/**
	 * A message carrying an Asset is a delayed appearance from renderCtas; an empty AD_COMPLETE
	 * message means the ad time ran out, so the end is stamped, the scene's close action runs and
	 * everything is removed.
	 */
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			renderAsset((Asset) msg.obj);
			delayMsgList.remove(msg);
		} else {
			switch (msg.what) {
			case AD_COMPLETE:
				setAdTime(false);
				CtaActionHandler.getInstance().handleCloseAction(
						curContext.getScene());
				clear(true);
			}
		}
	}

	private void saveInitialOrientation() {
		intialOrientaiton = currentActivity.getRequestedOrientation();
	}

	void setOrientation() {

		int newOrientation = curContext.getCurrOrientation();

		// Context orientation 1 maps to portrait and every other value to landscape; the activity
		// is only asked to change when its current request differs.
		if (newOrientation == 1) {
			newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else {
			newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}

		if (currentActivity.getRequestedOrientation() != newOrientation) {
			currentActivity.setRequestedOrientation(newOrientation);
		}
	}

	private void renderCtas(Scene scene, boolean honourDelay) {

		for (Asset asset : scene.getAssets()) {
			// the video asset is rendered separately
			if (asset.getAssetType() != 2) {
				// An asset with a display delay of 3 is posted as a message due in 3000 ms and
				// drawn later by handleMessage; with honourDelay false it appears at once.
				if (honourDelay && asset.getDisplayDelay() > 0) {
					Message delayMsgObj = new Message();
					delayMsgObj.obj = asset;
					delayMsgList.add(delayMsgObj);
					sendMessageDelayed(delayMsgObj,
							asset.getDisplayDelay() * 1000);
				} else {
					renderAsset(asset);
				}
			}
		}
	}

	/**
	 * Does nothing for null. The initial orientation is saved before any change so clear can put
	 * it back.
	 */
	void render(CurrentContext currentContext) {

		if (currentContext != null) {

			this.curContext = currentContext;
			currentActivity = curContext.getActivity();

			Scene curScene = curContext.getScene();
			adstartime = adendtime = 0;

			saveInitialOrientation();

			boolean isFullScreenOpp = GSDefines.isFullScreenOpportunity(currentContext
					.getOpportunity());
			final int orientation = currentContext.getReqOrientation();

			// Reduces to: full-screen opportunity, or requested orientation other than 3; only a
			// non-full-screen opportunity with 3 keeps the activity's orientation.
			if (isFullScreenOpp
					|| (!isFullScreenOpp && orientation != 3)) {
				setOrientation();
			}

			parentLayout = new AdLayout(currentActivity);
			isCleared = false;

			// For a video primary asset only the player is created here and renderAssets isn't
			// called; otherwise the other assets and the timeout are set up now.
			Asset primaryAsset = curScene.getPrimaryAsset();
			if (primaryAsset.isVideo()) {
				renderAsset(primaryAsset);
			} else {
				renderAssets();
			}

			int adPlacement = curContext.getPlacement();
			parentLayout.setSceneLayoutParams(getLayoutParameters(adPlacement,
					curScene));

			currentActivity.addContentView(parentLayout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	private void clearMessages() {
		// Every delayed asset message has what 0, so each removeMessages(0) cancels them all,
		// along with the AD_COMPLETE timeout below.
		for (Message localmsg : delayMsgList) {
			removeMessages(localmsg.what);
		}
		delayMsgList.clear();
		removeMessages(AD_COMPLETE);
	}

	synchronized void clear(boolean removeViews) {
		boolean notifyuser = true;
		clear(removeViews, notifyuser);
	}

	/**
	 * isCleared is set first, so any repeated call returns at once until render resets it.
	 */
	synchronized void clear(boolean removeViews, boolean notifyuser) {
		if (!isCleared) {
			isCleared = true;

			try {
				if (adendtime == 0) {
					setAdTime(false);
				}
				clearMessages();
				clearCtas(removeViews);
				if (videoPlayer != null) {
					videoPlayer.releaseAdPlayer();
					// Completion is read from the released player and stored on the context, where
					// the impression report reads it.
					curContext.setVideoComplete(videoPlayer.isComplete());
					if (removeViews) {
						parentLayout.removeCta(videoPlayer);
					}
				}
				videoPlayer = null;

				if (removeViews && parentLayout != null
						&& parentLayout.getParent() != null) {
					((ViewGroup) parentLayout.getParent())
							.removeView(parentLayout);
					parentLayout = null;
				}

				miAPIReceiver.getInstance().removeReceivers(false);

				// A GSActivity is closed outright; any other host activity is kept and its
				// original orientation put back.
				if (currentActivity != null
						&& currentActivity instanceof GSActivity) {
					currentActivity.finish();
					currentActivity = null;
				} else {
					if (intialOrientaiton != currentActivity
							.getRequestedOrientation()) {
						currentActivity.setRequestedOrientation(intialOrientaiton);
					}
				}

				// Impression duration is whole seconds rounded up: start 1000 ms and end 3500 ms
				// gives 2.5, stored as 3.
				curContext
						.setImpressionDuration((adstartime == 0) ? 0 : (int) Math
								.ceil((adendtime - adstartime) / 1000.0));
				curContext.getScene().addDuration(getSceneDuration());

				GSScheduler.getInstance().onAdComplete(notifyuser);
			} catch (Exception e) {
				GSLogger.debug(LOG_TAG, e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 0 when the context has a scene and 1 when it has none; the scene clock restarts in
	 * both cases.
	 */
	int changeScene(CurrentContext currentContext) {

		setSceneStartTime();

		Scene newScene = currentContext.getScene();
		boolean isError = true;

		if (currentContext.getReqOrientation() == 3
				&& !currentContext.hasBothScenes()) {
			setOrientation();
		}

		if (newScene != null) {
			GSLogger.info(LOG_TAG,
					"Changing scene to " + newScene.getId());
			isError = false;
			clearCtas(true);

			for (Message localmsg : delayMsgList) {
				removeMessages(localmsg.what);
			}
			delayMsgList.clear();

			curContext = currentContext;
			// The new scene is centered in the existing layout at its own size, without the top or
			// bottom pinning render applies.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					newScene.getWidth(), newScene.getHeight());
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			parentLayout.setSceneLayoutParams(lp);
			Asset primaryAsset = newScene.getPrimaryAsset();
			if (primaryAsset.isVideo()) {
				renderAsset(primaryAsset);
			}

			// CTAs of a later scene appear at once, ignoring display delays, and no new
			// AD_COMPLETE timeout is posted.
			renderCtas(newScene, false);
		}
		return isError ? 1 : 0;
	}

	private void clearCtas(boolean remove) {

		for (View cta : ctaList) {
			if (remove) {
				parentLayout.removeCta(cta);
			}
		}

		ctaList.clear();

		if (navBar != null) {
			navBar.recycle();
			navBar.hideNavBar();
		}
		navBar = null;
	}

	/**
	 * Assets with canDisplay false are skipped; nav-bar assets go into an existing nav bar and
	 * otherwise fall through to the type switch, where types other than 1, 2, 3, 4 and 7 draw
	 * nothing.
	 */
	private void renderAsset(Asset asset) {

		if (!asset.canDisplay()) {
			return;
		}
		if (asset.isNavBarAsset() && navBar != null) {
			navBar.addAsset(asset);
		} else {
			switch (asset.getAssetType()) {

			case 1:
			case 3:
			case 4:
				DisplayCta drawable = new DisplayCta(currentActivity, asset);
				addAsset(drawable);
				break;

			case 2:
				// One player serves every scene; a later video asset only moves and resizes it
				// through setVideoParam.
				if (videoPlayer == null) {
					videoPlayer = new MiPlayer(this, asset);
					parentLayout.addCta(videoPlayer);
				} else {
					videoPlayer.setVideoParam(asset.getRect());
				}

				// A video whose action has CTA type 13 becomes clickable and gets the nav bar.
				if (asset.hasAction()
						&& asset.getCtaType() == 13) {
					videoPlayer.setClickListener();
					createNavBar();
				}
				break;
			case 7:
				SlideShow slideshow_drawable = SlideShow.getInstance();
				addAsset(slideshow_drawable
						.createGallery(currentActivity, asset));
				break;

			}
		}
	}

	private RelativeLayout.LayoutParams getLayoutParameters(int placement,
			Scene curScene) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				curScene.getWidth(), curScene.getHeight());
		int align = 0;

		// Only scenes that aren't full screen are pinned: placement 1 to the top, any other value
		// to the bottom; CENTER_IN_PARENT is added in every case.
		if (!GSDefines.isFullScreenScene(curScene.getType())) {
			if (placement == 1) {
				align = RelativeLayout.ALIGN_PARENT_TOP;
			} else {
				align = RelativeLayout.ALIGN_PARENT_BOTTOM;
			}
		}
		if (align != 0) {
			lp.addRule(align);
		}
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		return lp;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public ViewGroup getParentLayout() {
		return parentLayout;
	}

	public void renderAssets() {
		renderCtas(curContext.getScene(), true);
		adDuration = curContext.getAdDuration();
		// A nonzero ad duration arms the timeout, stretched to the video length if longer: ad 15 s
		// and video 20 s posts AD_COMPLETE 20000 ms later, and the field keeps 20 for
		// handleReplay.
		if (adDuration != NIL_VALUE) {

			if (videoPlayer != null) {
				if (videoPlayer.getVideoDuration() > adDuration) {
					adDuration = videoPlayer.getVideoDuration();
				}
			}

			sendEmptyMessageDelayed(AD_COMPLETE, adDuration * 1000);
		}

		setAdTime(true);
		setSceneStartTime();
	}

	public void setAdTime(boolean startTime) {
		if (startTime) {
			adstartime = System.currentTimeMillis();
		} else {
			adendtime = System.currentTimeMillis();
		}
	}

	void addAsset(View drawable) {
		if (drawable != null) {
			parentLayout.addCta(drawable);
			ctaList.add(drawable);
		}
	}

	/**
	 * Created at most once; when a player exists it gets the bar as its ad interface and a start
	 * notification is sent.
	 */
	void createNavBar() {
		if (navBar == null) {
			navBar = new NavBar(currentActivity, curContext.getNavBarDelay());
			parentLayout.addCta(navBar);
			ctaList.add(navBar);
			if (videoPlayer != null) {
				videoPlayer.setAdInterface(navBar);
				videoPlayer.sendStartNotification();
			}
		}
	}

	/**
	 * Needs a nav bar and a video player from an earlier render. Returns the seconds watched so
	 * far, rounded up, then restarts the clock and the timeout.
	 */
	int handleReplay() {
		navBar.hideNavBar();
		clearMessages();
		int duration = (int) (Math.ceil((System.currentTimeMillis() - adstartime) / 1000.0));
		videoPlayer.replayVideo();
		setAdTime(true);
		if (adDuration != NIL_VALUE) {
			sendEmptyMessageDelayed(AD_COMPLETE, adDuration * 1000);
		}
		return duration;
	}

	/**
	 * Whole seconds since setSceneStartTime, truncated: 2999 ms gives 2.
	 */
	long getSceneDuration() {
		long sceneStopTime = System.currentTimeMillis();
		return (sceneStopTime - sceneStartTime) / 1000;
	}

	void setSceneStartTime() {
		sceneStartTime = System.currentTimeMillis();
	}

	boolean isAdCleared() {
		return isCleared;
	}

}
