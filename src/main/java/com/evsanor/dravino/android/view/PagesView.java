/*
 * Shows an issue's pages as a horizontal strip of selectable thumbnails and tracks which 1-based
 * page numbers the user has picked. loadIssue hands the uid to the presenter, which reports back
 * through one of the two dataReady overloads. Each overload posts work that installs either a web
 * adapter, which loads image URLs through Glide, or a local adapter, which composes page layers
 * off the main thread. finalizeInit then sets the reading direction, marks the data as loaded and
 * scrolls to a preselected page. Local loads are tracked in one CompositeDisposable, which clean()
 * disposes.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.view.decoration.HorizontalPagesItemDecoration;
import com.evsanor.dravino.android.view.presenter.IssuePagesPresenter;
import com.evsanor.dravino.android.view.presenter.view.IssuePagesView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

public class PagesView extends RecyclerViewEx implements IssuePagesView {

    /**
     * Holds every local page load still in flight; once clean() has disposed it, any later add
     * disposes the new load at once.
     */
    private final CompositeDisposable mSubscription = new CompositeDisposable();
    /**
     * Set only by finalizeInit, so it stays false until an adapter has been installed.
     */
    private boolean mIsDataLoaded;

    private IssuePagesPresenter mPresenter;

    /**
     * Not reversed by default; finalizeInit reverses it for right-to-left issues.
     */
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

    /**
     * Holds 1-based page numbers. It is read when an adapter is constructed and when scrolling
     * after load, so it must be set before dataReady's posted work runs.
     */
    private Set<Integer> mPreSelectedPages;
    private Listener mListener;

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(mLayoutManager);

        mPresenter = new IssuePagesPresenter(this);
    }

    /**
     * Runs on the view's thread once an adapter is set. The scroll is posted again so it runs on a
     * later pass of the message queue, after the current work has finished.
     */
    private void finalizeInit(boolean isRightToLeftLayout) {
        mLayoutManager.setReverseLayout(isRightToLeftLayout);
        addItemDecoration(new HorizontalPagesItemDecoration(isRightToLeftLayout));

        mIsDataLoaded = true;

        post(this::scrollToFirstPreSelectedItem);
    }

    private void loadWebIssue(IssuePagesView.WebIssueData data) {
        setAdapter(new WebPageItemAdapter(data.getImageUrls()));
        finalizeInit(data.isRightToLeft());
    }

    /**
     * Takes whichever element the set's iterator yields first, which for an unordered set need not
     * be the lowest page. It converts that page to a 0-based position, so page 3 scrolls to
     * position 2. A null or empty set leaves the scroll untouched.
     */
    private void scrollToFirstPreSelectedItem() {
        if (mPreSelectedPages != null && mPreSelectedPages.size() > 0) {
            int preSelectedItem = mPreSelectedPages.iterator().next();
            scrollToPosition(preSelectedItem - 1);
        }
    }

    private void loadLocalIssue(MyLibraryItem item) {
        setAdapter(new LocalPageItemAdapter(item));
        finalizeInit(item.isRightToLeft());
    }

    @Override
    public void dataReady(WebIssueData data) {
        // Posted so the adapter is replaced on the view's thread, whatever thread the presenter
        // calls from.
        post(() -> loadWebIssue(data));
    }

    @Override
    public void dataReady(MyLibraryItem item) {
        post(() -> loadLocalIssue(item));
    }

    /**
     * Cancels every local load still running; Glide requests started by the web adapter are not
     * held in this composite.
     */
    public void clean() {
        mSubscription.dispose();
    }

    /**
     * Both horizontal paddings are a fixed configured dimension, overriding any padding set in XML
     * or code.
     */
    @Override
    public int getPaddingLeft() {
        return GlobalConfiguration.getDimensionSize(8);
    }

    @Override
    public int getPaddingRight() {
        return GlobalConfiguration.getDimensionSize(8);
    }

    public boolean isDataLoaded() {
        return mIsDataLoaded;
    }

    public void loadIssue(String issueUid) {
        mPresenter.loadIssue(issueUid);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSelectedPages(Set<Integer> selectedPages) {
        mPreSelectedPages = selectedPages;
    }

    /**
     * Each adapter keeps its own selection, seeded from the preselected pages when it is built; a
     * later setSelectedPages call does not change an existing adapter's set.
     */
    public abstract class PageItemAdapter extends RecyclerViewAdapter {

        protected Set<Integer> mSelectedPages = new HashSet<>();

        public PageItemAdapter() {

            if (mPreSelectedPages != null) {
                mSelectedPages.addAll(mPreSelectedPages);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is a container with a fixed thumbnail width and the strip's current
            // height, with the page image pinned to its bottom. The image gets the id that
            // PageViewHolder looks up.
            SelectableViewPage image = new SelectableViewPage(getContext());
            image.setId(R.id.image);

            RelativeLayout container = new RelativeLayout(getContext());
            int imageWidth = ImageSizeResolver.findNearestByWidth(GlobalConfiguration.getDimensionSize(140));
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(imageWidth, getHeight());
            parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            container.addView(image, parentParams);

            return new PageViewHolder(container);
        }

        /**
         * Resets a recycled holder for a new position: it binds the click toggle, restores the
         * checked state from the set and clears the old bitmap so a stale page is not shown while
         * the new one loads.
         */
        public SelectableViewPage preBindPage(PageViewHolder holder, int position) {
            SelectableViewPage image = holder.getImage();
            int currentPage = position + 1;
            // remove reports whether the page was already selected. If page 4 was selected,
            // removed is true and the image is unchecked; otherwise the page is checked and added.
            // The listener receives the adapter's live set, not a copy.
            image.setOnClickListener(view -> {
                boolean removed = mSelectedPages.remove(currentPage);
                image.setChecked(!removed);
                if (!removed) {
                    mSelectedPages.add(currentPage);
                }
                if (mListener != null)
                    mListener.onSelectionChanged(mSelectedPages);

                image.invalidate();
            });
            image.setChecked(mSelectedPages.contains(currentPage));
            image.setPageNumber(position);
            image.setImageBitmap(null);
            return image;
        }

        public class PageViewHolder extends ViewHolderCleanable {
            private SelectableViewPage mImage;
            private Disposable mLoad;

            public PageViewHolder(View itemView) {
                super(itemView);
                mImage = itemView.findViewById(R.id.image);
            }

            /**
             * Called on recycle. It clears the image's Glide request, and
             * CompositeDisposable.remove also disposes the load so a late result cannot land on a
             * reused image.
             */
            @Override
            public void clean() {
                PRLibraryGlideModule.clear(getContext(), mImage);
                if (mLoad != null) {
                    mSubscription.remove(mLoad);
                    mLoad = null;
                }
            }

            public SelectableViewPage getImage() {
                return mImage;
            }
        }
    }

    public class WebPageItemAdapter extends PageItemAdapter {

        private List<String> mPages;

        public WebPageItemAdapter(List<String> pages) {
            super();
            this.mPages = pages;
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectableViewPage image = preBindPage((PageViewHolder) holder, position);
            // dontTransform turns off the transformation Glide would otherwise apply for the
            // target view's scale type.
            Glide.with(holder.itemView.getContext()).load(mPages.get(position))
                    .apply(new RequestOptions().dontTransform())
                    .into(image);
        }
    }

    public class LocalPageItemAdapter extends PageItemAdapter {

        private MyLibraryItem mItem;

        public LocalPageItemAdapter(MyLibraryItem item) {
            super();
            this.mItem = item;
        }

        @Override
        public int getItemCount() {
            return mItem.getPagesCount();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PageViewHolder pageHolder = (PageViewHolder) holder;
            // Disposes this holder's previous load before rebinding, so its result cannot
            // overwrite the new page's image.
            if (pageHolder.mLoad != null) {
                mSubscription.remove(pageHolder.mLoad);
            }
            SelectableViewPage image = preBindPage(pageHolder, position);

            // Layer files are addressed by 1-based page number.
            final int index = position + 1;
            // Composes all layers of the page into a single bitmap
            Callable<Bitmap> loader = () -> {
                Bitmap[] bitmaps = PageBitmapLoader.loadPurgeableBitmap(mItem.getPagesFile(), index);

                // A null result, an empty result or a null first layer makes the callable return
                // null. Maybe.fromCallable turns that into completion without a value, and the
                // completion action clears the image.
                if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null) {
                    return null;
                } else {
                    // The first layer sets the canvas size and config. Every non-null layer is
                    // then drawn at the origin in array order, so later layers sit on top.
                    final Bitmap res = Bitmap.createBitmap(bitmaps[0].getWidth(), bitmaps[0].getHeight(), bitmaps[0].getConfig());
                    Canvas cc = new Canvas(res);
                    for (Bitmap r : bitmaps) {
                        if (r != null)
                            cc.drawBitmap(r, new Matrix(), null);
                    }

                    return res;
                }
            };

            // Composition runs on the io scheduler and the result is set on the main thread.
            Maybe<Bitmap> single = Maybe.fromCallable(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Consumer<Throwable> onError = Functions.ERROR_CONSUMER;
            // The observer is itself the Disposable. It is tracked in the shared composite so
            // clean() can cancel it, and on the holder so recycling and rebinding can cancel it.
            MaybeCallbackObserver<Bitmap> observer = new MaybeCallbackObserver<>(image::setImageBitmap, onError, () -> image.setImageBitmap(null));
            single.subscribe(observer);
            mSubscription.add(observer);
            pageHolder.mLoad = observer;

        }
    }

    public interface Listener {

        void onSelectionChanged(Set<Integer> selectedPages);
    }
}
