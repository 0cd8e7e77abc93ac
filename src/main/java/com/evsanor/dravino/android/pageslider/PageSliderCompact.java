/*
 * Compact page slider used in the page toolbar. It reports tablet mode, uses the compact layouts,
 * hides the section row in its constructor and sizes each thumbnail with
 * PageSliderCompactPageView's width rule. Its adapter handles a tap by moving the controller to
 * the tapped page, pointing mTouchedList at mPagesView and updating the selection, and it then
 * notifies page-change listeners with the page number. The item decoration makes neighbouring
 * items overlap while padding the two ends of the strip.
 */
package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.newspaperview.R;

public class PageSliderCompact extends PageSliderView {

    @Override
    public boolean isTabletMode() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.page_slider_compact;
    }

    @Override
    public PageSliderPageAdapter createPageSliderAdapter() {
        // Anonymous adapter that swaps in the compact width rule, the compact view holder layout
        // and the click behaviour below; the base adapter's constructor calls
        // calculateThumbnailImageWidth, so the compact widths are already in use when the item
        // widths are precomputed.
        return new PageSliderPageAdapter(NavigationController.getActivity(getContext()), mPageSliderController) {
            @Override
            public int calculateThumbnailImageWidth(Page page) {
                return PageSliderCompactPageView.getThumbnailImageWidth(page);
            }

            @Override
            public PageSliderPageViewHolder createViewHolder() {
                return new PageSliderCompactPageViewHolder(LayoutInflater.from(PageSliderCompact.this.getContext()).inflate(R.layout.page_slider_compact_pages, null));
            }

            @Override
            public void onItemClick(@NonNull PageSliderPageView pView) {
                // The finally block makes sure listeners hear about the tapped page's number even
                // if setCurrentPage or updateSelection throws.
                try {
                    PageSliderCompact.this.mPageSliderController.setCurrentPage(pView.page);

                    mTouchedList = mPagesView;
                    updateSelection(false, false);
                } finally {
                    notifyListenerPageChanged(pView.page.getNumber());
                }
            }
        };
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item gets a negative margin of 8 dimension units on both sides, so
                // neighbours overlap; the first item gets a positive left margin and the last a
                // positive right one. A middle item gets (-8, 0, -8, 0). A lone item only matches
                // the first branch, so its right margin stays negative.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                int left = -GlobalConfiguration.getDimensionSize(8);
                int right = -GlobalConfiguration.getDimensionSize(8);
                if (position == 0) {
                    left = GlobalConfiguration.getDimensionSize(8);
                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    right = GlobalConfiguration.getDimensionSize(8);
                }
                outRect.set(left, 0, right, 0);
            }
        };
    }

    public PageSliderCompact(Context context, AttributeSet attrs) {
        super(context, attrs);

        // always
        findViewById(R.id.sectionViewParent).setVisibility(GONE);
    }

    /**
     * Scroll changes during sync are left unhandled here; the compact strip re-syncs through
     * syncState instead.
     */
    @Override
    public void scrollChangedOnSync() {
    }

    /**
     * The compact strip lives in the page toolbar: after the toolbar is shown or hidden it marks
     * and scrolls to the item's current page again (nothing to do while hidden).
     */
    public void syncState() {
        // updateSelection(true, false) is the same call the click handler makes with (false,
        // false); the first argument is the only difference between the two calls.
        if (getVisibility() == VISIBLE) {
            updateSelection(true, false);
        }
    }

    @Override
    public int getPagesHeight() {
        // Uses the same compact image-height dimension that PageSliderCompactPageView uses to size
        // its thumbnails, so the strip height matches the thumbnails.
        return getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);
    }
}
