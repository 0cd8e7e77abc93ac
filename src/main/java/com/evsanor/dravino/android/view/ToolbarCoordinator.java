/*
 * Moves a top toolbar and a set of bottom bars in step with scrolling, and switches the toolbar
 * between a solid and a fading transparent background. onScrolled shifts each panel by every
 * scroll delta. onScrollStateChanged snaps the panels fully shown or hidden once scrolling goes
 * idle. Subclasses supply getMarginTop, the scroll distance that decides transparent versus
 * colored, and may override the two hooks. All panel animations share mIsAnimating, so showToolbar
 * and hideToolbar do nothing while any panel is moving. In the bottom bar array, the element after
 * a bar is treated as that bar's top shadow when offsets are computed.
 */
package com.evsanor.dravino.android.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.R;

import java.util.Iterator;
import java.util.List;

public abstract class ToolbarCoordinator {

    /**
     * View tag keys whose values must be Integers. The bottom offset is a bar's resting
     * translation when shown, and the top shadow value is subtracted from the shadow height a bar
     * adds when hidden.
     */
    public static final int TAG_EXTRA_BOTTOM_OFFSET = 0xA1000000;
    public static final int TAG_EXTRA_TOP_SHADOW = 0xA2000000;
    public static final int TOOLBAR_ANIMATION_DURATION = 250;

    protected ViewGroup mToolbar;
    protected View[] mBottomBars;

    protected boolean mIsToolbarTransparent;
    protected boolean mIsAnimating;
    protected int mColorToolbar;
    protected int mColorIcon;
    private ValueAnimator mColorAnimator;

    /**
     * getMarginTop can be called from here through initializeToolbar, before any subclass
     * constructor body has run, so it must not depend on subclass fields.
     */
    public ToolbarCoordinator(ViewGroup customToolbar, boolean initializeToolbar) {
        mToolbar = customToolbar;
        mColorToolbar = mToolbar.getContext().getColor(R.color.colorNavigationBar);
        mColorIcon = mToolbar.getContext().getColor(R.color.colorOnSecondary);
        if (initializeToolbar) {
            initializeToolbar();
        }
    }

    /**
     * Null entries are removed from the given list itself, so the list must support
     * Iterator.remove and the caller sees it shrink. With the other constructor, mBottomBars stays
     * null and every loop skips it.
     */
    public ToolbarCoordinator(ViewGroup customToolbar,
                              List<View> bottomBars,
                              boolean initializeToolbar) {
        this(customToolbar, initializeToolbar);
        Iterator<View> it = bottomBars.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        mBottomBars = bottomBars.toArray(new View[bottomBars.size()]);
    }

    /**
     * Setting a listener replaces the one from an earlier animation of the same view. Because the
     * flag is shared, the first panel to finish clears it for all panels.
     */
    private void animatePanelView(View view, int position) {
        view.animate()
                .translationY(position)
                .setDuration(TOOLBAR_ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // NoOp
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // NoOp
                    }
                });
    }

    private void setToolbarColor(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
    }

    /**
     * Tints the navigation button and each action menu icon, including the overflow button.
     */
    private void setToolbarControlsColor(Toolbar toolbar, int color) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            PorterDuffColorFilter porterDuffColorFilter =
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            if (v instanceof ImageButton) {
                // Action Bar back button
                ((ImageButton) v).setColorFilter(porterDuffColorFilter);
            }
            if(v instanceof ActionMenuView) {
                for(int j = 0; j < ((ActionMenuView)v).getChildCount(); j++) {

                    // Iterate through Compound Drawables
                    final View innerView = ((ActionMenuView)v).getChildAt(j);
                    if(innerView instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView)innerView).getCompoundDrawables().length;
                        for(int k = 0; k < drawablesCount; k++) {
                            if(((ActionMenuItemView)innerView).getCompoundDrawables()[k] != null) {
                                final int finalK = k;

                                // Set Drawables color
                                innerView.post(() -> ((ActionMenuItemView) innerView).getCompoundDrawables()[finalK]
                                        .mutate().setColorFilter(porterDuffColorFilter));
                            }
                        }
                    } else if (innerView instanceof ImageView) {
                        // Overflow menu option
                        ((ImageView) innerView).setColorFilter(porterDuffColorFilter);
                    }
                }
            }
        }
    }

    /**
     * When the root is not a Toolbar, only its first direct Toolbar child is colored; deeper
     * Toolbars are not searched. The hook receives true exactly when the color equals mColorIcon,
     * which is the color setColoredToolbar passes.
     */
    public void colorizeToolbarIcons(int colorIcon) {
        if (!(mToolbar instanceof Toolbar)) {
            for (int i = 0; i < mToolbar.getChildCount(); i++) {
                View v = mToolbar.getChildAt(i);
                if (v instanceof Toolbar) {
                    setToolbarColor((Toolbar) v, colorIcon);
                    setToolbarControlsColor((Toolbar) v, colorIcon);
                    break;
                }
            }
        } else {
            setToolbarColor((Toolbar) mToolbar, colorIcon);
            setToolbarControlsColor((Toolbar) mToolbar, colorIcon);
        }
        onPostColorizeToolbar(isTransparent(colorIcon));
    }

    public abstract int getMarginTop();

    /**
     * The toolbar moves up by its own height, and each bar moves down by its height. If the next
     * bar is visible, a bar also moves that bar's height minus its own top shadow tag. For
     * example, a 56px bar with a visible 8px shadow and tag 2 moves 62px.
     */
    public void hideToolbar() {
        if (!mIsAnimating) {
            animatePanelView(mToolbar, -mToolbar.getHeight());
            if (mBottomBars != null) {
                int i = 0;
                for (View bar : mBottomBars) {
                    int extraOffset = 0;
                    View topShadow = null;
                    if (i < mBottomBars.length - 1) {
                        topShadow = mBottomBars[i + 1].getVisibility() == View.VISIBLE
                                ? mBottomBars[i + 1] : null;
                    }
                    if (topShadow != null) {
                        Object offset = bar.getTag(TAG_EXTRA_TOP_SHADOW);
                        extraOffset += (offset != null ? -(int) offset : 0) + topShadow.getHeight();
                    }
                    animatePanelView(bar, bar.getHeight() + extraOffset);
                    i++;
                }
            }
        }
    }

    public void initializeToolbar() {
        if (getMarginTop() > 0) {
            setTransparentToolbar(true);
        } else {
            setColoredToolbar(true);
        }
    }

    /**
     * Compares only against the stored icon color.
     */
    public boolean isTransparent(int colorIcon) {
        return colorIcon == mColorIcon;
    }

    public void onBottomReached() {
        // NoOp. Override if needed.
    }

    public void onPostColorizeToolbar(boolean isTransparentToolbar) {
        // NoOp. Override if needed.
    }

    public void onScrollStateChanged(int newState, int scrolledBy) {
        // 0 is the idle scroll state
        if (newState == 0) {
            // Colored once the scroll passes the margin minus the toolbar height; for example,
            // margin 300 and toolbar 56 give a threshold of 244.
            if (scrolledBy > getMarginTop() - mToolbar.getHeight()) {
                setColoredToolbar(false);
            } else {
                setTransparentToolbar(false);
            }

            // Check to see if toolbar is already in the process of 'hiding'
            // (determined by mToolbar.getTranslationY() and compare it to half of the getHeight() of the toolbar.

            if (-mToolbar.getTranslationY() > mToolbar.getHeight()/2 && scrolledBy > Math.max(mToolbar.getHeight(), getMarginTop())) {
                hideToolbar();
            }
            else {
                showToolbar();
            }
        }
    }

    /**
     * This function adjusts the toolbar translation according to the amount that was scrolled down or up.
     *
     * @param scrolledBy    The offset direction (negative is up, and positive is down).
     */
    public void onScrolled(int toolbarPosition, int scrolledBy) {
        // Going up.
        if (scrolledBy < 0) {
            // With a zero margin the background is not touched while scrolling up.
            if (mToolbar != null) {
                int offset = getMarginTop();
                if (offset != 0) {
                    if (toolbarPosition > offset - mToolbar.getHeight()) {
                        setColoredToolbar(false);
                    } else {
                        setTransparentToolbar(false);
                    }
                }
                if (mToolbar.getTranslationY() < 0) {
                    // A partly hidden toolbar comes down by the delta but stops at 0. For example,
                    // -40 with a delta of -15 gives -25.
                    mToolbar.setTranslationY(Math.min(0, mToolbar.getTranslationY() - scrolledBy));
                }
            }
            if (mBottomBars != null) {
                for (View bar : mBottomBars) {
                    int offset = 0;
                    Object extraOffset = bar.getTag(TAG_EXTRA_BOTTOM_OFFSET);
                    if (extraOffset != null) {
                        offset = (int) extraOffset;
                    }
                    // Don't exceed offset.
                    if (bar.getTranslationY() - offset > 0) {
                        float result = bar.getTranslationY() + scrolledBy;
                        bar.setTranslationY(Math.max(offset, result));
                    }
                }
            }
            // Going down.
        } else if (scrolledBy > 0) {
            if (mToolbar != null) {
                // The toolbar starts hiding only after the position passes the margin minus its
                // height, floored at 0. It moves only while part of it is still on screen.
                if (toolbarPosition > Math.max(0, getMarginTop() - mToolbar.getHeight())) {
                    float toolbarBottom = mToolbar.getHeight() + mToolbar.getTranslationY();
                    if (toolbarBottom > 0) {
                        mToolbar.setTranslationY(mToolbar.getTranslationY() - scrolledBy);
                    }
                }
            }
            if (mBottomBars != null) {
                int i = 0;
                for (View bar : mBottomBars) {
                    int parentHeight = ((View)bar.getParent()).getHeight();
                    boolean shouldTranslateItself = false;

                    // A visible bar whose top is still inside its parent slides down, capped at
                    // its own height. Otherwise, if the next bar is visible, it slides toward its
                    // height plus that bar's height minus the top shadow tag.
                    if (bar.getVisibility() == View.VISIBLE && bar.getY() < parentHeight) {
                        shouldTranslateItself = true;
                    } else if (i < mBottomBars.length - 1) {
                        View topShadow = mBottomBars[i + 1];
                        if (topShadow.getVisibility() == View.VISIBLE) {
                            Object offset = bar.getTag(TAG_EXTRA_TOP_SHADOW);
                            int tag = offset != null ? (int) offset : 0;
                            float result = bar.getTranslationY() + scrolledBy;
                            bar.setTranslationY(Math.min(bar.getHeight() + topShadow.getHeight() - tag, result));
                        }
                    }
                    if (shouldTranslateItself) {
                        float result = bar.getTranslationY() + scrolledBy;
                        bar.setTranslationY(Math.min(bar.getHeight(), result));
                    }
                    i++;
                }
            }
        } else if (toolbarPosition == 0 && mToolbar.getTranslationY() != 0) {
            showToolbar();
        }
    }

    /**
     * Runs only when forced or currently transparent. The running fade is cancelled first, or its
     * update listener would keep overwriting the solid background.
     */
    public void setColoredToolbar(boolean forceRedraw) {
        if (forceRedraw || mIsToolbarTransparent) {
            mIsToolbarTransparent = false;
            if (mColorAnimator != null) {
                mColorAnimator.cancel();
            }
            mToolbar.setBackgroundColor(mColorToolbar);
            colorizeToolbarIcons(mColorIcon);
        }
    }

    public void setTransparentToolbar(boolean forceRedraw) {
        if (forceRedraw || !mIsToolbarTransparent) {
            mIsToolbarTransparent = true;
            // The background is animated between these two ARGB values over the shared duration.
            // The animator is kept so that setColoredToolbar can cancel it, while the icons switch
            // to the first value at once.
            ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0xffffffff, 0x00FFFFFE);
            colorAnimator.addUpdateListener(animator -> mToolbar.setBackgroundColor((int) animator.getAnimatedValue()));
            colorAnimator.setDuration(TOOLBAR_ANIMATION_DURATION);
            mColorAnimator = colorAnimator;
            colorAnimator.start();
            colorizeToolbarIcons(0xffffffff);
        }
    }

    /**
     * Returns the toolbar to 0 and each bar to its bottom offset tag, which defaults to 0.
     */
    public void showToolbar() {
        if (!mIsAnimating) {
            animatePanelView(mToolbar, 0);
            if (mBottomBars != null) {
                for (View bar : mBottomBars) {
                    int extraOffset = 0;
                    Object offset = bar.getTag(TAG_EXTRA_BOTTOM_OFFSET);
                    if (offset != null) {
                        extraOffset = (int) offset;
                    }
                    animatePanelView(bar, extraOffset);
                }
            }
        }
    }

}
