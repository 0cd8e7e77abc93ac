/*
 * Feeds a RecyclerView with rows built from pages of FlowBlocks that a DataProvider fetches. Each
 * load sends getDataNext through an RxJava chain. The chain turns blocks into ViewFlowBlock rows
 * according to FlowMode and device type, balances one- and two-column spans, and appends the
 * result to mData on the main thread, with a trailing loading row kept around it. Loads start when
 * rows near the end are bound, from loadMoreIfNeeded, from a show-more button, or from reload. The
 * base class's loading flag and the provider's isAtEnd stop repeated requests. mData backs every
 * adapter position, while several lookups index the provider's own loaded lists instead.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.SearchDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory;
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.LoadingViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.ArticleLayoutFactory;
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock;
import com.evsanor.dravino.android.reading.nativeflow.vm.Loading;
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingFullscreen;
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingManual;
import com.evsanor.dravino.android.reading.nativeflow.vm.PageSetViewFlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock;
import com.evsanor.dravino.android.view.paging.PaginationLoadingAdapter;

import app.download.pdf.PdfDocumentController;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.subjects.PublishSubject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedList;
import logging.ErrorLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Paging adapter whose rows are all held in mData, including loading rows. Conversion and span
 * work run on a computation thread, while every change to mData made by a load happens in the
 * main-thread observer.
 */
public class FlowAdapter extends PaginationLoadingAdapter<FlowItemViewHolder> {
    /**
     * Rows in adapter order. getItemCount, getItemViewType, getItemId and binding all read it by
     * position, so it must change only together with the matching notify call.
     */
    protected final List<ViewFlowBlock> mData = new LinkedList<>();
    protected DataProvider mProvider;
    protected final FlowListener mListener;
    protected FlowBlockViewHolderFactory mViewHolderFactory;
    protected Runnable mPostReloadTask;
    private ArticleLayoutFactory articleLayoutBuilder;
    protected ArticlePreviewLayoutManager mArticlePreviewLayoutManager;
    protected FlowMode mMode;
    /**
     * Blocks that ArticleLayoutFactory reports back through its usedBlocks list. They are fed back
     * in front of the next page's blocks, so a page can be laid out across two loads.
     */
    protected final List<FlowBlock> mUnusedBlocks = new ArrayList<>();
    /**
     * Holds each load's observer so clear can dispose every pending load at once.
     */
    protected CompositeDisposable mProviderSubscription = new CompositeDisposable();
    /**
     * Emits (start, count) for each page appended by a load, matching the range given to
     * notifyItemRangeInserted.
     */
    public PublishSubject<Pair<Integer, Integer>> rangeInserted = PublishSubject.create();
    /**
     * Runs after a failed load, once the loading state has been reset.
     */
    protected Runnable mErrorCallback;
    /**
     * When set, this block is shown as the only new row when the provider ends with no usable
     * data.
     */
    protected FlowBlock mCustomNoDataBlock;

    /**
     * Zero or more means binding a row within this many rows of the end starts the next load. A
     * negative value turns that off, because mData.size() - position is at least 1 for a valid
     * row; a LoadingManual row with a show-more button is added instead.
     */
    private int preFetchDistance = 20;

    protected PdfDocumentController mPdfDocumentController;

    /**
     * Uses a fresh FlowBlockViewHolderFactory, no initial load and no post-reload task.
     */
    public FlowAdapter(DataProvider provider, FlowListener listener, PdfDocumentController pdfManager,
                       ArticlePreviewLayoutManager previewManager, FlowMode mode) {
        this(provider, listener, pdfManager, previewManager, mode, false, null);
    }

    public FlowAdapter(DataProvider provider, FlowListener listener, PdfDocumentController pdfManager,
                       ArticlePreviewLayoutManager previewManager, FlowMode mode, boolean loadOnCreate, Runnable postReloadTask) {
        this(provider, new FlowBlockViewHolderFactory(), listener, pdfManager, previewManager, mode, loadOnCreate, postReloadTask, null, null);
    }

    /**
     * Builds an adapter without a PdfDocumentController, error callback or custom no-data block.
     */
    public FlowAdapter(DataProvider provider, FlowListener listener, FlowBlockViewHolderFactory viewHolderFactory,
                       ArticlePreviewLayoutManager previewManager, FlowMode mode, boolean loadOnCreate) {
        this(provider, viewHolderFactory, listener, null, previewManager, mode, loadOnCreate, null, null, null);
    }

    public FlowAdapter(DataProvider provider, FlowBlockViewHolderFactory viewHolderFactory, FlowListener listener,
                       PdfDocumentController pdfDocumentController, ArticlePreviewLayoutManager previewManager, FlowMode mode) {
        this(provider, viewHolderFactory, listener, pdfDocumentController, previewManager, mode, false, null, null, null);
    }

    public FlowAdapter(DataProvider provider, FlowBlockViewHolderFactory viewHolderFactory, FlowListener listener,
                       PdfDocumentController pdfDocumentController, ArticlePreviewLayoutManager previewManager, FlowMode mode,
                       boolean loadOnCreate, Runnable postReloadTask) {
        this(provider, viewHolderFactory, listener, pdfDocumentController, previewManager, mode, loadOnCreate, postReloadTask, null, null);
    }

    /**
     * Every other constructor delegates here. The layout factory must exist before loadOnCreate
     * triggers the first load, because conversion may use it. Stable ids let RecyclerView keep row
     * identity across the notifyDataSetChanged calls made on reset.
     */
    public FlowAdapter(DataProvider provider, FlowBlockViewHolderFactory viewHolderFactory, FlowListener listener,
                       PdfDocumentController pdfDocumentController, ArticlePreviewLayoutManager previewManager, FlowMode mode,
                       boolean loadOnCreate, Runnable postReloadTask, Runnable errorCallback, FlowBlock customNoDataBlock) {
        mProvider = provider;
        mViewHolderFactory = viewHolderFactory;
        mListener = listener;
        mPdfDocumentController = pdfDocumentController;
        mArticlePreviewLayoutManager = previewManager;
        mMode = mode;
        mPostReloadTask = postReloadTask;
        mErrorCallback = errorCallback;
        mCustomNoDataBlock = customNoDataBlock;
        initArticleLayoutFactory();
        setHasStableIds(true);
        if (loadOnCreate) {
            loadMore();
        }
    }

    /** The loading row is a block of mData too (hasLoadingBlock), so every row is in mData. */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getTotalItemCount() {
        // Counts one extra item for the page not yet fetched until the provider is at its end,
        // e.g. 10 rows not at the end gives 11.
        return mData.size() + (mProvider.isAtEnd() ? 0 : 1);
    }

    @Override
    public int getLoadedItemCount() {
        return mData.size();
    }

    public void setPreFetchDistance(int preFetchDistance) {
        this.preFetchDistance = preFetchDistance;
    }

    @Override
    public synchronized void loadMore() {
        loadMore(false, false);
    }

    /**
     * Converts with no search text and no tokens, so articles get an empty search text and null
     * tokens, except under a SearchDataProvider.
     */
    public List<ViewFlowBlock> convertToViewFlowBlocks(List<FlowBlock> blocks) {
        return convertToViewFlowBlocks(blocks, "", null);
    }

    /**
     * Picks a row shape by mode. SmartFlow, and Bookmarks on phones, wrap blocks one to one.
     * Bookmarks on tablets make two-span article cells and page-set rows. Other tablet modes
     * except Search go through the composite layout builder. Everything else wraps articles as
     * ArticleViewBlock with search text attached. Articles with no top image get one from the
     * preview layout manager before wrapping.
     */
    public List<ViewFlowBlock> convertToViewFlowBlocks(List<FlowBlock> blocks, String searchText, List<String> searchTokens) {
        if (mMode == FlowMode.SmartFlow || (mMode == FlowMode.Bookmarks && !GlobalConfiguration.isTablet())) {
            List<ViewFlowBlock> viewBlocks = new ArrayList<>(blocks.size());
            for (FlowBlock block : blocks) {
                viewBlocks.add(new ViewFlowBlock(block));
            }
            return viewBlocks;
        } else if (mMode == FlowMode.Bookmarks) {
            List<ViewFlowBlock> viewBlocks = new ArrayList<>(blocks.size());
            for (FlowBlock block : blocks) {
                if (block.getType() == FlowBlock.TYPE_ARTICLE && block instanceof ArticleCardView) {
                    ArticleCardView blockView = (ArticleCardView) block;
                    Article article = blockView.getArticle();
                    if (article.getTopImage() == null) {
                        article.setTopImage(mArticlePreviewLayoutManager.findBestImage(article));
                    }
                    ArticleViewBlock cellBlock = new ArticleViewBlock(blockView);
                    cellBlock.setSpanSize(2);
                    viewBlocks.add(cellBlock);
                } else if (block.getType() != FlowBlock.TYPE_ARTICLE && block instanceof PageSetBlock) {
                    viewBlocks.add(new PageSetViewFlowBlock(block));
                } else {
                    viewBlocks.add(new ViewFlowBlock(block));
                }
            }
            return viewBlocks;
        } else if (isUsingCompositeLayouts()) {
            // With at most one row already shown, the first page of a CategoryDataProvider may
            // reuse the section's cached layout for the current orientation.
            boolean forceSmartFlow = mData.size() <= 1;
            boolean hasAdBlock = false;
            for (FlowBlock blockView : blocks) {
                // A block of type 6 in the page sets hasAdBlock, which forces the static layout
                // further down.
                if (blockView.getType() == 6) {
                    hasAdBlock = true;
                }
            }
            boolean forceStaticLayout = false;
            List<Integer> cachedLayout = null;
            if (mProvider instanceof CategoryDataProvider && forceSmartFlow) {
                cachedLayout = ((CategoryDataProvider) mProvider).getSection().getCachedLayout(ServiceLocator.getInstance().getContext().getResources().getConfiguration().orientation);
            }
            List<FlowBlock> usedBlocks = new ArrayList<>();
            List<FlowBlock> usableBlocks = new ArrayList<>();
            usableBlocks.addAll(mUnusedBlocks);
            usableBlocks.addAll(blocks);
            mUnusedBlocks.clear();
            if (hasAdBlock || mProvider instanceof TextViewFeedDataProvider) {
                forceStaticLayout = true;
            }
            // buildLayout may leave blocks unplaced; it reports them through usedBlocks, and they
            // are saved for the next call. mUnusedBlocks is cleared beforehand so no block is
            // offered twice.
            List<ViewFlowBlock> viewBlocks = articleLayoutBuilder.buildLayout(usableBlocks, usedBlocks, cachedLayout, forceStaticLayout);
            mUnusedBlocks.addAll(usedBlocks);
            return viewBlocks;
        } else {
            List<ViewFlowBlock> viewBlocks = new ArrayList<>(blocks.size());
            for (FlowBlock block : blocks) {
                if (block.getType() == FlowBlock.TYPE_ARTICLE && block instanceof ArticleCardView) {
                    ArticleCardView blockView = (ArticleCardView) block;
                    Article article = blockView.getArticle();
                    if (article.getTopImage() == null) {
                        article.setTopImage(mArticlePreviewLayoutManager.findBestImage(article));
                    }
                    // A SearchDataProvider supplies the text itself and the searchTokens argument
                    // is not applied, so tokens from an earlier conversion stay on the article.
                    if (mProvider instanceof SearchDataProvider) {
                        article.searchText = ((SearchDataProvider) mProvider).getSearchText();
                    } else {
                        article.searchText = searchText;
                        article.searchTokens = searchTokens;
                    }
                    viewBlocks.add(new ArticleViewBlock(blockView));
                } else {
                    viewBlocks.add(new ViewFlowBlock(block));
                }
            }
            return viewBlocks;
        }
    }

    /**
     * Java evaluates the condition as (not loading and not at end) or isFirstPage, so a first-page
     * load skips both checks. Without doReset, the loading flag is set, and a non-first load also
     * shows a loading row until the observer removes it.
     */
    public synchronized void loadMore(final boolean isFirstPage, final boolean doReset) {
        if (!isLoading() && !mProvider.isAtEnd() || isFirstPage) {
            // A reset load sets no loading flag and adds no loading cell. The old rows stay
            // visible until the result arrives and the observer clears mData.
            if (!doReset) {
                setLoading(true);
                if (!isFirstPage) {
                    addLoadingCell();
                }
            }

            // Provider data goes through the overridable loadAdditionalData hook, then conversion
            // and span balancing off the main thread. mData is touched only after the switch to
            // the main thread.
            Observable source = mProvider.getDataNext()
                    .observeOn(Schedulers.computation())
                    .flatMap((blocks) -> loadAdditionalData((List<FlowBlock>) blocks))
                    .observeOn(Schedulers.computation())
                    .map(blocks -> convertToViewFlowBlocks((List<FlowBlock>) blocks))
                    .map(blocks -> setSpans((List<ViewFlowBlock>) blocks))
                    .observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<List<ViewFlowBlock>> observer = new LambdaObserver<>(viewFlowBlocks -> {
                        // The reset path clears the old rows only here, when fresh data arrives,
                        // so the list never shows empty while waiting.
                        if (doReset) {
                            mData.clear();
                            notifyDataSetChanged();
                        }

                        // In composite mode a page can yield no rows while its blocks wait in
                        // mUnusedBlocks. The next page is then fetched right away, with
                        // isFirstPage true so the still-set loading flag does not block it.
                        if (isUsingCompositeLayouts() && viewFlowBlocks.size() == 0 && !mProvider.isAtEnd()) {
                            loadMore(true, doReset);
                            return;
                        }

                        removeLoadingCellIfNeeded();

                        setLoading(false);
                        // The custom no-data block replaces the page when the provider is at its
                        // end and has either no loaded data or a first loaded block of type 6.
                        if (mCustomNoDataBlock != null && (mProvider.isAtEnd() && (mProvider.getLoadedData().size() == 0 || mProvider.getLoadedData().get(0).getType() == 6))) {
                            mData.add(new ViewFlowBlock(mCustomNoDataBlock));
                            notifyItemInserted(mData.size() - 1);
                        } else {
                            mData.addAll(viewFlowBlocks);
                            // The new rows start at the old size, e.g. 8 rows plus 4 new gives
                            // start 8 and count 4. Math.max keeps the start at 0 or above.
                            notifyItemRangeInserted(Math.max(0, mData.size() - viewFlowBlocks.size()), viewFlowBlocks.size());
                            rangeInserted.onNext(new Pair<>(Math.max(0, mData.size() - viewFlowBlocks.size()), viewFlowBlocks.size()));
                        }

                        addManualLoadingCell();
                        doOnComplete();
                    }, throwable -> {
                        ErrorLogger.log(throwable);
                        Toast.makeText(ServiceLocator.getInstance().getContext(),
                                ServiceLocator.getInstance().getContext().getString(R.string.error_network_error),
                                Toast.LENGTH_SHORT).show();

                        // removeLoadingCellIfNeeded acts only while isLoading() is true, so the
                        // flag is set first to make sure a leftover loading row is removed.
                        setLoading(true);

                        removeLoadingCellIfNeeded();

                        setLoading(false);

                        addManualLoadingCell();
                        doOnComplete();

                        if (mErrorCallback != null) {
                            mErrorCallback.run();
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            source.subscribe(observer);
            // Adding the observer to the composite lets clear() dispose the load if the adapter is
            // detached before it finishes.
            mProviderSubscription.add(observer);
        }
    }

    /**
     * Drops any trailing loading row. A show-more row is added only when automatic prefetch is off
     * (negative preFetchDistance) and more data remains.
     */
    private void addManualLoadingCell() {
        if (hasLoadingBlock())
            removeLoadingCell();

        if (preFetchDistance >= 0 || mProvider.isAtEnd())
            return;

        mData.add(new LoadingManual());
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Compares against the provider's loaded article count, not mData rows. Loading starts within
     * three articles of the end. post defers the call to a later pass of the main thread's queue,
     * since RecyclerView rejects structural changes while it computes a layout or scroll.
     */
    public void loadMoreIfNeeded(View v, int position) {
        if (position >= mProvider.getLoadedArticles().size() - 3) {
            v.post(this::loadMore);
        }
    }

    /**
     * Rebuilds rows for all of the provider's loaded data and appends those beyond what the list
     * already shows. pivotPosition is the offset between mData and the rebuilt list: with 10 rows
     * and pivot 4, target is 6, so items 6 onward are appended and the notified range starts at
     * 10. Conversion and span work run here on the calling thread.
     */
    public void addPreloadedDataFromProvider(int pivotPosition) {
        List<ViewFlowBlock> items = setSpans(convertToViewFlowBlocks(mProvider.getLoadedData()));

        // Once the custom no-data row is showing, nothing is appended after it.
        if (hasCustomNoDataBlock()) {
            return;
        }

        int target = mData.size() - pivotPosition;
        if (target > 0 && items.size() > target) {
            // Setting the flag lets removeLoadingCellIfNeeded take off a trailing loading row
            // before the new rows are appended.
            setLoading(true);
            removeLoadingCellIfNeeded();
            for (int i = target; i < items.size(); ++i)
                mData.add(items.get(i));

            addManualLoadingCell();
            notifyItemRangeInserted(target + pivotPosition, mData.size() - target - pivotPosition);
            setLoading(false);
        }
    }

    public void reload() {
        reload(false);
    }

    /**
     * Without reset, rows are cleared and the list refreshes at once. With reset, the rows stay
     * until the new data arrives. Both paths reset the provider; the reset path also drops
     * leftover layout blocks, which clearData does for the other path.
     */
    public void reload(boolean doReset) {
        if (!doReset) {
            clearDataOnReload();
        } else {
            mUnusedBlocks.clear();
            mProvider.resetData();
            mProvider.reset();
        }
        loadMore(false, doReset);
    }

    /**
     * The task runs once, after the next load finishes or fails.
     */
    public void reloadAndDo(Runnable task, boolean doReset) {
        mPostReloadTask = task;
        reload(doReset);
    }

    private void clearDataOnReload() {
        clearData();
        mProvider.resetData();
        mProvider.reset();
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top only if the provider accepts the article. Tablets get the
     * ArticleViewBlock wrapper used by the span logic.
     */
    public void addArticle(Article article) {
        if (article != null && mProvider.addArticle(article)) {
            if (GlobalConfiguration.isTablet()) {
                mData.add(0, new ArticleViewBlock(new ArticleCardView(article)));
            } else {
                mData.add(0, new ViewFlowBlock(new ArticleCardView(article)));
            }
            notifyItemInserted(0);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Indexes the provider's loaded articles, which can differ from adapter positions when rows
     * combine articles or include non-article blocks.
     */
    public Article getArticle(int position) {
        return mProvider.getLoadedArticles().get(position);
    }

    /**
     * Matches by long article id and returns -1 when absent.
     */
    public int getArticlePosition(Article article) {
        for (int i = 0; i < mProvider.getLoadedArticles().size(); ++i) {
            if (article.getLongArticleId().equals(mProvider.getLoadedArticles().get(i).getLongArticleId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches rows, including articles inside composite blocks, and returns the row index. It
     * returns 0 both for a null article and when no row matches.
     */
    public int getArticleLayoutPosition(final Article article) {

        if (article == null)
            return 0;

        for (int i = 0; i < mData.size(); i++) {
            FlowBlock item = mData.get(i).getData();
            if (item instanceof ArticleCardView) {

                if (article.getLongArticleId().equals(((ArticleCardView) item).getArticle().getLongArticleId())) {
                    return i;
                }

            } else if (item instanceof CompositeArticlesBlock) {

                for (ArticleCardView ar : ((CompositeArticlesBlock) item).getArticles()) {
                    if (article.getLongArticleId() != null && article.getLongArticleId().equals(ar.getArticle().getLongArticleId())) {
                        return i;
                    }
                }

            }

        }

        return 0;
    }

    /**
     * Returns the first article of a composite row, or null for an out-of-range index or a row
     * with no article.
     */
    public Article getArticleFromLayout(int i) {
        Article article = null;

        if (i >= 0 && i < mData.size()) {
            FlowBlock block = mData.get(i).getData();

            if (block instanceof ArticleCardView) {
                article = ((ArticleCardView) block).getArticle();
            } else if (block instanceof CompositeArticlesBlock) {
                article = ((ArticleCardView) ((CompositeArticlesBlock) block).getArticles().get(0)).getArticle();
            }
        }

        return article;
    }

    public DataProvider getProvider() {
        return mProvider;
    }

    public boolean contains(String contentID) {
        return mProvider.contains(contentID);
    }

    /**
     * Returns an index into the provider's loaded data, not an adapter row, or -1 if no article
     * block matches.
     */
    public int getFlowBlockPosition(Article subArticle) {

        for (int i = 0; i < mProvider.getLoadedData().size(); i++) {

            FlowBlock block = mProvider.getLoadedData().get(i);

            if (block instanceof ArticleCardView) {
                if (((ArticleCardView) block).getArticle().getLongArticleId().equals(subArticle.getLongArticleId())) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Article rows match on the base long id, but the provider deletes by the article's full long
     * id; page sets match and delete by page-set id. Only the first matching row is removed, and
     * its index is read before removal for the notify call.
     */
    public void deleteItem(String longId) {
        ViewFlowBlock itemToDelete = null;
        Article article = null;
        String pageSetId = null;
        for (ViewFlowBlock block : mData) {
            if (block.getData() instanceof ArticleCardView) {
                article = ((ArticleCardView) block.getData()).getArticle();
                if (article.getBaseLongArticleId().equals(longId)) {
                    mProvider.deleteItem(article.getLongArticleId());
                    itemToDelete = block;
                    break;
                }
            } else if (block.getData() instanceof PageSetBlock) {
                pageSetId = ((PageSetBlock) block.getData()).getPageSet().getPageSetId();
                if (pageSetId.equals(longId)) {
                    mProvider.deleteItem(pageSetId);
                    itemToDelete = block;
                    break;
                }
            }
        }
        if (itemToDelete != null) {
            int positionToDelete = mData.indexOf(itemToDelete);
            mData.remove(itemToDelete);
            notifyItemRemoved(positionToDelete);
        }
    }

    private boolean hasCustomNoDataBlock() {
        // Detects the custom no-data row by comparing the last row's type with that block's type.
        return mCustomNoDataBlock != null && mData.size() > 0 && mData.get(mData.size() - 1).getType() == mCustomNoDataBlock.getType();
    }

    /**
     * Hook for subclasses to enrich a page asynchronously before conversion; here the blocks pass
     * through unchanged.
     */
    public Observable loadAdditionalData(List<FlowBlock> blocks) {
        return Observable.just(blocks);
    }

    /**
     * SmartFlow and Bookmarks keep their spans. Otherwise columnBalance tracks whether a row's
     * left column is filled. A single-span block that cannot get a partner widens to two. Example:
     * spans 1,1,2,1 become 1,1,2,2, and spans 1,2 become 2,2.
     */
    public List<ViewFlowBlock> setSpans(List<ViewFlowBlock> blocks) {
        if (mMode == FlowMode.SmartFlow || mMode == FlowMode.Bookmarks) {
            return blocks;
        }

        boolean columnBalance = false;

        ViewFlowBlock prevBlock;
        for (int i = 0; i < blocks.size(); i++) {

            if (i > 0) {
                prevBlock = blocks.get(i - 1);
            } else {
                prevBlock = null;
            }

            ViewFlowBlock block = blocks.get(i);

            // An article directly after a home feed section or section header always spans both
            // columns and is retyped to 101.
            if (block instanceof ArticleViewBlock && prevBlock != null && (prevBlock.getType() == FlowBlock.TYPE_SECTION_HOMEFEED || prevBlock.getType() == FlowBlock.TYPE_SECTION_HOMEFEED_HEADER)) {
                block.setSpanSize(2);
                ((ArticleViewBlock) block).setType(101);
            }

            if (block.getSpanSize() == 1) {

                if (i == blocks.size() - 1) { //out of indexes, if the last item in list
                    if (columnBalance == false) { //if the row is not half filled make this block span 2 columns
                        block.setSpanSize(2);
                    }
                } else if (block.getSpanSize() == 1) { //if this item is one column wide
                    if (blocks.get(i + 1).getSpanSize() == 2 && columnBalance == false) { //next item spans 2 columns, we need to span this item to the 2 columns
                        block.setSpanSize(2);
                    } else { //next item is one column wide
                        columnBalance = !columnBalance;
                    }
                }
            } else {
                columnBalance = false; //this item is 2 column wide
            }
        }

        // Pairs adjacent single-span article rows left and right. When both articles have titles,
        // each gets the other's title and half of maxWidth, and the partner is skipped. Full-width
        // article rows get the whole maxWidth.
        for (int i = 0; i < blocks.size(); i++) {
            ViewFlowBlock block = blocks.get(i);

            if (block instanceof ArticleViewBlock) {

                if (block.getSpanSize() == 1 && i < blocks.size() - 1) {
                    if (blocks.get(i + 1).getSpanSize() == 1) {

                        ArticleCardView contentBox = (ArticleCardView) block.getData();
                        ArticleCardView nextContentBox = (ArticleCardView) blocks.get(i + 1).getData();

                        contentBox.setLeft(true);
                        nextContentBox.setLeft(false);

                        if (contentBox.getArticle().getTitle() != null && nextContentBox.getArticle().getTitle() != null) {

                            String tmpTitle = contentBox.getArticle().getTitle().getText();
                            contentBox.setOppositeTitle(nextContentBox.getArticle().getTitle().getText());
                            nextContentBox.setOppositeTitle(tmpTitle);

                            contentBox.setWidth(mArticlePreviewLayoutManager.maxWidth / 2);
                            nextContentBox.setWidth(mArticlePreviewLayoutManager.maxWidth / 2);
                            contentBox.setSpanSize(1);
                            nextContentBox.setSpanSize(1);
                        }

                        i += 1;
                        continue;
                    }
                }

                if (block.getSpanSize() == 2) {
                    ((ArticleCardView) block.getData()).setWidth(mArticlePreviewLayoutManager.maxWidth);
                }
            }
        }

        return blocks;
    }

    public void setArticlePreviewLayoutManager(ArticlePreviewLayoutManager manager) {
        mArticlePreviewLayoutManager = manager;
    }

    @Override
    public FlowItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mViewHolderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FlowItemViewHolder holder, int position) {
        // Binds only when the provider has a service and the row has data. Prefetch starts when
        // fewer than preFetchDistance rows follow this one, e.g. 30 rows, distance 20 and position
        // 11 gives 19, which triggers a load. It is posted to avoid changing data during binding.
        Service service = mProvider.getService();
        FlowBlock item = mData.get(position).getData();
        if (service != null && item != null) {
            holder.bind(service, item, mListener, mPdfDocumentController, mArticlePreviewLayoutManager, mMode);
            if (mData.size() - position < preFetchDistance && !isLoading()) {
                (holder.itemView).post(this::loadMore);
            }
        }
        extraBind(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Disposes pending loads and clears the provider as the adapter leaves its RecyclerView.
        clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(FlowItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.clearParallaxEffect();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the blocks, as required by setHasStableIds(true) in the constructor.
        return mData.get(position).getItemId();
    }

    /**
     * Runs for every bound holder; a loading holder's show-more button starts the next page.
     */
    private void extraBind(FlowItemViewHolder holder) {
        if (holder instanceof LoadingViewHolder) {
            View showMoreButton = ((LoadingViewHolder) holder).showMoreButton;
            if (showMoreButton != null) {
                showMoreButton.setOnClickListener(v -> {
                    loadMore();
                });
            }
        }
    }

    public ViewFlowBlock getItemAtPosition(int position) {
        return mData.get(position);
    }

    /**
     * Returns the live list; changing it directly bypasses the adapter's notify calls.
     */
    public List<ViewFlowBlock> getData() {
        return mData;
    }

    public void clearData() {
        // Also drops leftover layout blocks so they are not placed in front of a fresh first page.
        mData.clear();
        mUnusedBlocks.clear();
    }

    public boolean isUsingCompositeLayouts() {
        // SmartFlow and Bookmarks are handled before this check in convertToViewFlowBlocks, so
        // they never reach the composite path there.
        return GlobalConfiguration.isTablet() && mMode != FlowMode.Search;
    }

    public boolean isNotLoaded() {
        // True with no rows, or when the only row is a loading row.
        return mData.size() == 0 || (mData.size() == 1 && hasLoadingBlock());
    }

    /**
     * Keeps at most one trailing loading row: an existing one is replaced. An empty list gets the
     * fullscreen variant. Notify errors are logged instead of thrown.
     */
    public void addLoadingCell() {
        if (hasLoadingBlock())
            removeLoadingCell();

        if (mData.isEmpty())
            mData.add(new LoadingFullscreen());
        else
            mData.add(new Loading());

        ignoreException(() -> notifyItemInserted(mData.size() - 1));
    }

    public void removeLoadingCell() {
        // Removes the last row without checking it, so callers first make sure it is a loading
        // row. When one row remains, the whole list is refreshed.
        int index = mData.size() - 1;
        mData.remove(index);
        ignoreException(() -> notifyItemRemoved(index));

        if (mData.size() == 1)
            notifyDataSetChanged();
    }

    public void removeLoadingCellIfNeeded() {
        // Removal needs both the loading flag and a trailing Loading row, which is why callers set
        // the flag before calling.
        if (isLoading() && hasLoadingBlock()) {
            removeLoadingCell();
        }
    }

    private void ignoreException(Runnable r) {
        try {
            r.run();
        } catch (Exception ignore) {
            ErrorLogger.log(ignore);
        }
    }

    public boolean hasLoadingBlock() {
        return mData.size() > 0 && mData.get(mData.size() - 1) instanceof Loading;
    }

    /**
     * The task field is cleared before running, so it runs once, and a task that queues a new one
     * through reloadAndDo keeps it.
     */
    private void doOnComplete() {
        setLoading(false);
        if (mPostReloadTask != null) {
            Runnable postReloadTask = mPostReloadTask;
            mPostReloadTask = null;
            postReloadTask.run();
        }
    }

    public void clear() {
        // CompositeDisposable.clear disposes the held observers but stays usable for later loads.
        mProviderSubscription.clear();
        mProvider.clear();
    }

    public void initArticleLayoutFactory() {
        // Captures the usable screen size and orientation at call time; calling it again builds a
        // factory for the current values.
        Context context = ServiceLocator.getInstance().getContext();
        articleLayoutBuilder = new ArticleLayoutFactory(context, GlobalConfiguration.getAppUsableScreenSize(context), context.getResources().getConfiguration().orientation);
    }
}
