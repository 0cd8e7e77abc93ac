package com.evsanor.dravino.android.newspaperview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.newspaperview.databinding.PageViewToolbarBinding;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.Locale;

/**
 * The reader's page toolbar (layout page_view_toolbar): a top bar with back/home, the issue title and the
 * current page position, and the page actions; a bottom bar with the compact page slider and the
 * single/double page switch. A tap on an action posts a {@link PageViewEvent} that NewspaperView handles,
 * as the navigation panels do. NewspaperView decides which parts may show (setTopVisibility,
 * setBottomVisibility) and when the toolbar shows at all (show).
 */
public class PageViewToolbar extends FrameLayout {

    /** The action each click handler posts, by handler number; null for the back button (0). */
    private static final PageViewEvent.Actions[] ACTIONS = {
            null,
            PageViewEvent.Actions.Title,
            PageViewEvent.Actions.Title,
            PageViewEvent.Actions.PageSlider,
            PageViewEvent.Actions.PageSlider,
            PageViewEvent.Actions.PageMode,
            PageViewEvent.Actions.TextView,
            PageViewEvent.Actions.Radio,
            PageViewEvent.Actions.More,
            PageViewEvent.Actions.More,
            PageViewEvent.Actions.Share,
            PageViewEvent.Actions.Bookmarks
    };

    private final PageViewToolbarBinding mBinding;
    @Nullable
    private MyLibraryItem mItem;
    private boolean mShowing = true;
    private boolean mTopEnabled = true;
    private boolean mBottomEnabled = true;
    private boolean mDoublePage;

    public PageViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = PageViewToolbarBinding.inflate(LayoutInflater.from(context), this, true);
        View[] actionViews = {
                mBinding.back, mBinding.icHome, mBinding.titleParent, mBinding.icPageSlider, mBinding.toolsToc,
                mBinding.icPageMode, mBinding.toolsSwitchToSf, mBinding.ivToolsListen, mBinding.toolsMore,
                mBinding.icMore, mBinding.toolsShare, mBinding.toolsBookmark
        };
        for (int i = 0; i < actionViews.length; i++) {
            if (actionViews[i] != null) {
                actionViews[i].setOnClickListener(new ToolbarClickListener(this, i));
            }
        }
    }

    public void setItem(MyLibraryItem item) {
        mItem = item;
        if (item != null) {
            setTitle(item.getTitle());
        }
        updateToolbarCurrentPosition(mDoublePage);
    }

    public void setTitle(String title) {
        mBinding.title.setText(title);
    }

    /** The back arrow takes the place of the home icon (documents, and tablets without the side panel). */
    public void changeHomeToBackButton() {
        mBinding.back.setVisibility(View.VISIBLE);
        if (mBinding.icHome != null) {
            mBinding.icHome.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the actions the issue supports: the switch to smart flow (its blank space keeps the row's
     * layout when the publication has none), listening, sharing, and bookmarks (selected when the current
     * page is bookmarked).
     */
    public void updateActions(boolean isSmartPublication, boolean isRadioSupported, boolean showSharing,
                              boolean showBookmarks, boolean isPageBookmarked) {
        mBinding.toolsSwitchToSf.setVisibility(isSmartPublication ? View.VISIBLE : View.GONE);
        mBinding.toolsSwitchToSfBlankSpace.setVisibility(isSmartPublication ? View.GONE : View.VISIBLE);
        mBinding.ivToolsListen.setVisibility(isRadioSupported ? View.VISIBLE : View.GONE);
        if (mBinding.toolsShare != null) {
            mBinding.toolsShare.setVisibility(showSharing ? View.VISIBLE : View.GONE);
        }
        if (mBinding.toolsBookmark != null) {
            mBinding.toolsBookmark.setVisibility(showBookmarks ? View.VISIBLE : View.GONE);
            mBinding.toolsBookmark.setSelected(isPageBookmarked);
        }
    }

    public void setTopVisibility(boolean visible) {
        mTopEnabled = visible;
        applyVisibility();
    }

    public void setBottomVisibility(boolean visible) {
        setBottomVisibility(visible, false);
    }

    /**
     * With {@code force}, the bottom bar is also hidden or shown at once when the toolbar itself is
     * hidden (document mode keeps it out for good).
     */
    public void setBottomVisibility(boolean visible, boolean force) {
        mBottomEnabled = visible;
        if (force) {
            mBinding.bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            applyVisibility();
        }
    }

    public void show(boolean show) {
        mShowing = show;
        applyVisibility();
    }

    /** Only the bottom bar (the page slider) follows {@code show}; the top bar stays as it is. */
    public void changePageSliderVisibilityOnly(boolean show) {
        mBinding.bottom.setVisibility(show && mBottomEnabled ? View.VISIBLE : View.GONE);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void setDoublePageVisibility(boolean visible) {
        mBinding.icPageMode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDoublePage(boolean doublePage) {
        mDoublePage = doublePage;
        mBinding.icPageMode.setSelected(doublePage);
        updateToolbarCurrentPosition(doublePage);
    }

    /**
     * Writes the current position as "page / pages"; in double-page view the spread, "2-3 / 24" (the
     * first and, with an even count, the last page stand alone).
     */
    public void updateToolbarCurrentPosition(boolean doublePage) {
        if (mItem == null || mItem.getPagesCount() <= 0) {
            mBinding.titleCurrentPosition.setVisibility(View.GONE);
            return;
        }
        int count = mItem.getPagesCount();
        int page = Math.max(1, Math.min(mItem.getCurrentPageNumber(), count));
        String position;
        if (doublePage && page > 1) {
            int first = page % 2 == 0 ? page : page - 1;
            position = first + 1 <= count ? first + "-" + (first + 1) : String.valueOf(first);
        } else {
            position = String.valueOf(page);
        }
        mBinding.titleCurrentPosition.setText(String.format(Locale.getDefault(), "%s / %d", position, count));
        mBinding.titleCurrentPosition.setVisibility(View.VISIBLE);
    }

    private void applyVisibility() {
        mBinding.pageViewToolbarTop.setVisibility(mShowing && mTopEnabled ? View.VISIBLE : View.GONE);
        mBinding.bottom.setVisibility(mShowing && mBottomEnabled ? View.VISIBLE : View.GONE);
    }

    private void onActionClick(int index, View view) {
        PageViewEvent.Actions action = ACTIONS[index];
        if (action != null) {
            RxBus.getDefault().postEvent(new PageViewEvent(action, view));
            return;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    static void onToolbarActionClick0(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(0, view);
    }

    static void onToolbarActionClick1(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(1, view);
    }

    static void onToolbarActionClick2(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(2, view);
    }

    static void onToolbarActionClick3(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(3, view);
    }

    static void onToolbarActionClick4(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(4, view);
    }

    static void onToolbarActionClick5(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(5, view);
    }

    static void onToolbarActionClick6(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(6, view);
    }

    static void onToolbarActionClick7(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(7, view);
    }

    static void onToolbarActionClick8(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(8, view);
    }

    static void onToolbarActionClick9(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(9, view);
    }

    static void onToolbarActionClick10(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(10, view);
    }

    static void onToolbarActionClick11(PageViewToolbar toolbar, View view) {
        toolbar.onActionClick(11, view);
    }
}
