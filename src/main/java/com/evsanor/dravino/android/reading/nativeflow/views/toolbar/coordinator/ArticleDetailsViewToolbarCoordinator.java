package com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.view.ToolbarCoordinator;

import java.util.List;

/**
 * The article reader's toolbar: it slides away while reading down and back when scrolling up,
 * and over an article's top picture it may stay transparent until the picture is scrolled past
 * (how far is getMarginTop(), given by the reader). Without a top picture it is always coloured.
 * The first state is applied once the toolbar is laid out, for the scroll position the reader had.
 */
public abstract class ArticleDetailsViewToolbarCoordinator extends ToolbarCoordinator {
    private final boolean mHasTopImage;
    private int mScrollY;

    public ArticleDetailsViewToolbarCoordinator(Toolbar toolbar, boolean hasTopImage, int scrollY, List<View> bottomBars) {
        super(toolbar, bottomBars, false);
        mHasTopImage = hasTopImage;
        mScrollY = scrollY;
        toolbar.post(() -> refreshState(this));
    }

    /** Sets the toolbar up for the remembered scroll position. */
    public static void refreshState(ArticleDetailsViewToolbarCoordinator coordinator) {
        coordinator.initializeToolbar();
        if (coordinator.mHasTopImage) {
            applyToolbarState(coordinator, coordinator.mScrollY);
        }
    }

    /** Colours (or clears) and shows or hides the toolbar as for a scroll that stopped at scrollY. */
    public static void applyToolbarState(ArticleDetailsViewToolbarCoordinator coordinator, int scrollY) {
        coordinator.mScrollY = scrollY;
        coordinator.onScrollStateChanged(0, scrollY);
    }

    @Override
    public void onScrolled(int toolbarPosition, int scrolledBy) {
        mScrollY = toolbarPosition;
        super.onScrolled(toolbarPosition, scrolledBy);
    }
}
