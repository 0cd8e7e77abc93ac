/*
 * RecyclerView adapter over the controller's list of PageSliderPages; each item holds a left page
 * and an optional next page. The constructor precomputes every item's widths and edge padding and
 * sums the total content width. Binding hands each holder its item and the controller's current
 * page, and taps on either half are forwarded to the abstract onItemClick. handleUpdatedPages
 * restarts image loads for visible halves whose pages have new data and then rebinds everything.
 */
package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;

import java.util.List;

abstract class PageSliderPageAdapter extends RecyclerViewAdapter<PageSliderPageViewHolder> {

    private final PageSliderController mPageSliderController;
    private final Context mContext;
    private int mContentSize;

    /**
     * One listener is shared by all holders; it casts the clicked view to PageSliderPageView, so
     * it may only be attached to such views.
     */
    private final View.OnClickListener mOnItemClick = new ItemClickListener();

    //region init
    @Override
    public PageSliderPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PageSliderPageViewHolder holder = createViewHolder();
        // Both halves of a spread are clickable, and onItemClick receives whichever half was
        // tapped.
        holder.pageView.setOnClickListener(mOnItemClick);
        holder.pageViewRight.setOnClickListener(mOnItemClick);
        return holder;
    }

    public PageSliderPageViewHolder createViewHolder() {
        return new PageSliderPageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.page_slider_pages, null));
    }

    @Override
    public void onBindViewHolder(@NonNull PageSliderPageViewHolder holder, int position) {
        holder.build(mPageSliderController, mPageSliderController.getPages().get(position), mPageSliderController.getCurrentPage());
    }

    public PageSliderPageAdapter(@NonNull Context context, @NonNull PageSliderController pageSliderController) {
        mContext = context;
        mPageSliderController = pageSliderController;
        // The widths must be set before the content-size loop below, which sums them. A missing
        // half gets width 0. The first and last items get half of PageSliderPages.padding as extra
        // space, e.g. a padding of 20 gives 10.
        for (int i = 0; i < mPageSliderController.getPages().size(); i++) {
            PageSliderPages item = mPageSliderController.getPages().get(i);
            item.viewWidth = item.page == null ? 0 : calculateThumbnailImageWidth(item.page);
            item.viewWidthRight = item.pageNext == null ? 0 : calculateThumbnailImageWidth(item.pageNext);
            item.extraPadding = (i == 0 || i == (mPageSliderController.getPages().size() - 1)) ? (int) (PageSliderPages.padding / 2f) : 0;
        }

        // Computed only once, here; nothing else in this class changes mContentSize.
        for (PageSliderPages it : mPageSliderController.getPages()) {
            mContentSize += it.getWidth();
        }
        // Stable IDs pair with getItemId returning the position, so an item's ID is simply its
        // index.
        setHasStableIds(true);
    }
    //endregion

    @Override
    public int getItemCount() {
        return mPageSliderController.getPages().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PageSliderPages getItemByPosition(int position) {
        return mPageSliderController.getPages().get(position);
    }

    public int getContentSize() {
        return mContentSize;
    }

    public int calculateThumbnailImageWidth(Page page) {
        return PageSliderPageView.getThumbnailImageWidth(page);
    }

    /**
     * For each loaded page, skips it when no item holds it or when that item's holder is not
     * currently laid out. Otherwise it force-reloads whichever half shows that page and still
     * wants an image. It finishes by rebinding every item.
     */
    public void handleUpdatedPages(RecyclerView viewPages, List<Page> loadedPages) {
        for (Page p : loadedPages) {
            int position = getPositionByPage(p);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }

            PageSliderPageViewHolder holder = (PageSliderPageViewHolder) viewPages.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                continue;
            }

            // force=true skips both the in-flight check and the cache lookup in loadImage, so a
            // fresh load starts even while an older one is running.
            if (p.equals(holder.item.page) && holder.pageView.isLoadingImage()) {
                holder.pageView.loadImage(true, true);
            }
            if (p.equals(holder.item.pageNext) && holder.pageViewRight.isLoadingImage()) {
                holder.pageViewRight.loadImage(true, true);
            }
        }

        notifyDataSetChanged();
    }

    public abstract void onItemClick(PageSliderPageView pageView);

    /**
     * Linear scan where a page matches either half of an item; the first match wins, and a null
     * page or no match gives NO_POSITION.
     */
    public int getPositionByPage(Page page) {
        if (page == null) {
            return RecyclerView.NO_POSITION;
        }

        for (int i = 0; i < mPageSliderController.getPages().size(); i++) {
            PageSliderPages pair = mPageSliderController.getPages().get(i);
            if (page.equals(pair.page) || page.equals(pair.pageNext)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            PageSliderPageAdapter.this.onItemClick((PageSliderPageView) v);
        }
    }
}
