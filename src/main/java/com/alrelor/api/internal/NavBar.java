/*
 * Builds and drives an overlay bar for a video ad: assets passed to addAsset fill it with
 * call-to-action buttons, a volume bar and a progress text, and the player callbacks decide when
 * it appears. The bar starts GONE and hidden; showNavBar and hideNavBar flip ishidden and play
 * fade-and-slide animations, and the roll-up listener sets GONE when it ends. Two GSTimer
 * instances call back into this class: purpose 2 hides the bar, and purpose 1 advances the
 * "counter/duration" text.
 */
package com.alrelor.api.internal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

class NavBar extends FrameLayout implements GSAdInterface, GSTimer.GSTimerInterface, View.OnTouchListener,
        Animation.AnimationListener {
    private static final int ANIM_DUR = 500;
    private static final int VIDEO_INTERVAL = 1000;
    private static final int TRANS_ANIM_DUR = 500;
    private static final int INIT_COUNTER = 1;
    /**
     * Set once a CTA of type 6 is added; while false, setReplayButtonVisibility never touches the
     * replay button.
     */
    private boolean isPartialOpportunity = false;
    private Activity curActivity;
    private TextView timerView;
    private GSTimer navTimer;
    private GSTimer videoTimer;
    private DisplayCta expandButton;
    private DisplayCta replayButton;
    private GSAdVolumeControl volumeControl;
    /**
     * Set to true before the roll-up animation starts, so a second hide during that animation does
     * nothing.
     */
    private boolean ishidden;
    private MiAPILayout navLayout;
    private Rect navBarRect;
    /**
     * The value shown by the next video tick; it starts at 1 and is overwritten by displayAdTimer.
     */
    private int videoCounter;
    private int videoDuration;
    private boolean isVideoPlaying;
    /**
     * Both animation sets are built on first use and then reused, so they keep the bar height from
     * navBarRect as it was then; a set built before the type 3 asset arrives only fades.
     */
    private AnimationSet rollDownAnimationSet;
    private AnimationSet rollUpAnimSet;

    /**
     * The delay is in seconds and is turned into milliseconds for the auto-hide timer, e.g. delay
     * 5 gives 5000.
     */
    NavBar(Activity currentActivity, int delay) {
        super(currentActivity);
        setVisibility(View.GONE);
        curActivity = currentActivity;
        // timer purpose 2: auto-hide of the nav bar
        navTimer = new GSTimer(curActivity, 2, delay * 1000);
        navTimer.setTimerInterface(this);
        setOnTouchListener(this);
        setBackgroundColor(Color.TRANSPARENT);
        ishidden = true;
        videoCounter = INIT_COUNTER;
        videoDuration = 0;
        // timer purpose 1: video progress counter
        videoTimer = new GSTimer(curActivity, 1, VIDEO_INTERVAL);
        videoTimer.setTimerInterface(this);
    }

    /**
     * Asset type 3 must come before types 1, 5 and 6, because it creates navLayout and those cases
     * do nothing while navLayout is null; it also sizes and places the bar from the asset
     * rectangle.
     */
    public void addAsset(Asset asset) {
        switch (asset.getAssetType()) {
            case 1:
                if (navLayout != null) {
                    DisplayCta cta = new DisplayCta(curActivity, asset);
                    navLayout.addView(cta);
                    // A CTA of type 6 becomes the expand button and enables replay handling, type
                    // 14 becomes the replay button, and any other type is only added.
                    if (asset.getCtaType() == 6) {
                        isPartialOpportunity = true;
                        expandButton = cta;
                    } else if (asset.getCtaType() == 14) {
                        replayButton = cta;
                    }
                }
                break;
            case 3:
                navBarRect = asset.getRect();
                setLayoutParams(MiAPILayout.getLayoutParams(navBarRect.width(), navBarRect.height(), navBarRect.left,
                        navBarRect.top));
                navLayout = new MiAPILayout(curActivity);
                navLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT));
                addView(navLayout);

                if (asset.getColor() != null) {
                    setBackgroundColor(Color.parseColor(miAPIUtils.getComputedColor(asset.getColor(), asset.getAlpha())));
                }
                break;
            case 5: {
                if (navLayout != null) {
                    volumeControl = GSAdVolumeControl.getInstance();
                    volumeControl.createVolumeControl(curActivity, asset);
                    volumeControl.setParent(NavBar.this);
                    navLayout.addView(volumeControl.getVolumeBar());
                }
            }
                break;
            case 6:
                if (navLayout != null) {
                    timerView = new TextView(curActivity);
                    timerView.setTextColor(Color.WHITE);
                    timerView.setTypeface(Typeface.SERIF, Typeface.BOLD);
                    Rect rect = asset.getRect();
                    timerView.setLayoutParams(MiAPILayout.getLayoutParams(rect.width(), rect.height(), rect.left,
                            rect.top));
                    timerView.setText(videoCounter + "/" + videoDuration);
                    navLayout.addView(timerView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only acts when hidden; the auto-hide timer is started only during playback, so a bar shown
     * after the player stops has no auto-hide.
     */
    public void showNavBar() {
        if (ishidden) {
            setVisibility(View.VISIBLE);
            ishidden = false;
            if (navLayout != null)
                navLayout.startAnimation(displayRollDownAnimation());
            if (volumeControl != null)
                volumeControl.adjustVolume();
            if (isVideoPlaying) {
                startNavBarTimer();
            }
        }
    }

    /**
     * Without navLayout there is nothing to animate, so the bar goes GONE at once; otherwise
     * onAnimationEnd does it.
     */
    public synchronized void hideNavBar() {
        if (!ishidden) {
            ishidden = true;
            cancelNavBarTimer();
            if (navLayout != null) {
                navLayout.startAnimation(displayRollUpAnimation());
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    private AnimationSet displayRollDownAnimation() {
        if (rollDownAnimationSet != null) {
            return rollDownAnimationSet;
        }
        rollDownAnimationSet = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(ANIM_DUR);
        rollDownAnimationSet.setInterpolator(new AccelerateInterpolator());
        rollDownAnimationSet.addAnimation(animation);
        if (navBarRect != null) {
            // Type 0 is Animation.ABSOLUTE; the Y offset runs from minus the bar height to 0, so a
            // 60-pixel bar slides 60 pixels down into place while fading in.
            animation = new TranslateAnimation(0, 0.0f, 0, 0.0f, Animation.ABSOLUTE, -navBarRect.height(),
                    Animation.ABSOLUTE, 0);
            animation.setDuration(TRANS_ANIM_DUR);
            rollDownAnimationSet.addAnimation(animation);
        }
        return rollDownAnimationSet;
    }

    private AnimationSet displayRollUpAnimation() {
        if (rollUpAnimSet != null) {
            return rollUpAnimSet;
        }
        rollUpAnimSet = new AnimationSet(true);
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(ANIM_DUR);
        rollUpAnimSet.setInterpolator(new DecelerateInterpolator());
        rollUpAnimSet.addAnimation(animation);
        rollUpAnimSet.setAnimationListener(this);
        if (navBarRect != null) {
            animation = new TranslateAnimation(0, 0.0f, 0, 0.0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    -navBarRect.height());
            animation.setDuration(TRANS_ANIM_DUR);
            rollUpAnimSet.addAnimation(animation);
        }
        return rollUpAnimSet;
    }

    /**
     * The expand button always gets the opposite of show. For example, show true gives replay
     * VISIBLE, if it is enabled, and expand GONE.
     */
    private void setReplayButtonVisibility(boolean show) {
        int rVisibility = show ? View.VISIBLE : View.GONE;
        if (isPartialOpportunity && replayButton != null) {
            replayButton.setVisibility(rVisibility);
        }
        int visibility = (rVisibility == View.VISIBLE) ? View.GONE : View.VISIBLE;
        if (expandButton != null) {
            expandButton.setVisibility(visibility);
        }
    }

    public void recycle() {
        if (volumeControl != null) {
            volumeControl.recycle();
        }
        stopAdTimer();
        cancelNavBarTimer();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch cancels auto-hide without restarting it, so the bar stays up until it is hidden
        // some other way; returning true marks the event as handled here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancelNavBarTimer();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void stopAdTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
        }
    }

    @Override
    public void displayAdTimer(int startDuration, int totalDuration) {
        videoDuration = totalDuration;
        videoCounter = startDuration;
        if (isVideoPlaying && videoTimer != null) {
            videoTimer.start(true);
        }
    }

    @Override
    public void playerStarted() {
        isVideoPlaying = true;
    }

    @Override
    public void playerStopped() {
        isVideoPlaying = false;
        setReplayButtonVisibility(true);
        showNavBar();
        stopAdTimer();
    }

    @Override
    public void toggleNavBar() {
        if (!ishidden) {
            hideNavBar();
        } else {
            setReplayButtonVisibility(!isVideoPlaying);
            showNavBar();
        }
    }

    private void startNavBarTimer() {
        navTimer.start(false);
    }

    public void cancelNavBarTimer() {
        navTimer.cancel();
    }

    @Override
    public void onTimerComplete(int tPurpose) {
        switch (tPurpose) {
            case 2:
                hideNavBar();
                break;
            case 1:
                if (timerView != null) {
                    // The post-increment shows the current value, then advances it: counter 5 and
                    // duration 30 show "5/30" and leave 6.
                    timerView.setText((videoCounter++) + "/" + videoDuration);
                }
                break;
            default:
                break;
        }
    }
}
