/*
 * Shows a bookmarked page set: the owner's name and avatar, a strip of pages and a context-menu
 * button. The pages need a text direction. bind takes it from the locally known Newspaper when the
 * provider returns one. Otherwise it chains a page-set request into an issue-info request, binds
 * when the answer arrives on the main thread, and falls back to left-to-right if either request
 * fails. Every subscription made in bind goes into mSubscription, and clean clears it together
 * with the pages view and the avatar image, so a recycled holder stops receiving results for its
 * previous item.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.net.PageSetService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.AvatarView;

import timber.log.Timber;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import app.download.pdf.PdfDocumentController;

public class PageSetViewHolder extends FlowItemViewHolder<PageSetBlock> {

    private TextView mOwner;
    private PageSetView mPages;
    private AvatarView mAvatar;
    private View mContextMenu;

    /**
     * Holds the pending issue-info observer and the PageSetChangedEvent subscription of the
     * current bind; clear disposes them but keeps the container usable for the next bind, unlike
     * dispose.
     */
    private CompositeDisposable mSubscription = new CompositeDisposable();
    /**
     * Stored here because the context-menu click builds a PageSet later, outside bind.
     */
    private Service mService;

    @Override
    public void bind(Service service, PageSetBlock block, FlowListener listener, PdfDocumentController manager, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {
        mService = service;
        BookmarkedPageSet item = block.getPageSet();

        // use the locally known newspaper if present, otherwise read the text direction from the issue info
        Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(item.getCid());
        if(newspaper != null) {
            bind(item, newspaper.isRightToLeft(), listener, layoutManager);
        } else {
            // Remote path: fetch the page-set JSON, read its issue id, then fetch that issue's
            // info; observeOn moves only the delivery of the result to the main thread, where the
            // views are touched.
            Single<JsonElement> pageSetRequest = PageSetService.getPageSet(service, item.getPageSetId());
            Single<JsonElement> issueInfoRequest = pageSetRequest.<JsonElement>flatMap(
                    (JsonElement pageSet) -> issueInfoFor(service, pageSet))
                    .observeOn(AndroidSchedulers.mainThread());
            // The observer is kept as an object, rather than being passed as two lambdas to
            // subscribe, because it is itself a Disposable; adding it to mSubscription lets clean
            // cancel a request still in flight.
            ConsumerSingleObserver<JsonElement> observer = new ConsumerSingleObserver<>(
                    (JsonElement issueInfo) -> bindNewspaperJson(item, listener, layoutManager, issueInfo),
                    (Throwable error) -> handleBindError(item, listener, layoutManager, error));
            issueInfoRequest.subscribe(observer);
            mSubscription.add(observer);
        }

        // Subscribed on both branches of every bind, so this relies on clean clearing
        // mSubscription before the holder is bound to another item.
        mSubscription.add(
                RxBus.getDefault().observerFor(PageSetChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> handlePageSetChanged(event)));
    }

    /**
     * Fills the views once the direction is known. It is called directly on the local-newspaper
     * path, or later from the success or error handler of the remote path. Each call replaces the
     * click listener, so the menu always acts on the latest item.
     */
    private void bind(final BookmarkedPageSet item, boolean isRtl, final FlowListener listener, final ArticlePreviewLayoutManager layoutManager) {
        mOwner.setText(item.getOwner());

        mPages.build(item.getPages(), item.getMaxPageHeight(), isRtl, listener, layoutManager);

        mAvatar.load(item.getOwner(), item.getOwnerPhoto());

        mContextMenu.setOnClickListener(v -> showContextMenu(listener, item, v));
    }

    @Override
    public void clean() {
        mPages.clean();
        PRLibraryGlideModule.clear(itemView.getContext(), mAvatar);
        // Clearing here stops a late issue-info response from binding an old item into this reused
        // row.
        mSubscription.clear();
    }

    private PageSetViewHolder(View view) {
        super(view);

        mOwner = (TextView) view.findViewById(R.id.owner);
        mPages = (PageSetView) view.findViewById(R.id.pages_frame);
        mAvatar = (AvatarView) view.findViewById(R.id.avatar);
        mContextMenu = view.findViewById(R.id.image_contextMenu);
    }

    public static PageSetViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.article_flow_page_set, parent, false);
        return new PageSetViewHolder(view);
    }

    private void showContextMenu(final FlowListener listener, BookmarkedPageSet item, View v) {
        // The menu is anchored at mContextMenu, which is the view the click listener was set on,
        // so v is the same view.
        listener.showContextMenu(new PageSet(item, mService), mContextMenu);
    }

    /** bind's page-set-to-issue-info step, in the static form ServiceApplyDispatcher calls. */
    public static Single<JsonElement> mapJson(Service service, JsonElement pageSet) {
        return issueInfoFor(service, pageSet);
    }

    /**
     * Expects the page-set JSON to be an object with a string issue field; if the field is missing
     * or has another type, the call throws inside flatMap, RxJava routes that exception to the
     * error consumer, and the row binds left-to-right.
     */
    private static Single<JsonElement> issueInfoFor(Service service, JsonElement pageSet) {
        return IssueService.getIssueInfo(service, pageSet.getAsJsonObject().get("issue").getAsString());
    }

    // PageSetResultConsumer's forms of the issue-info observer's two lambdas above.
    static void onPageSetLoaded(PageSetViewHolder holder, BookmarkedPageSet item, FlowListener listener, ArticlePreviewLayoutManager layoutManager, JsonElement issueInfo) {
        holder.bindNewspaperJson(item, listener, layoutManager, issueInfo);
    }

    static void onPageSetLoadFailed(PageSetViewHolder holder, BookmarkedPageSet item, FlowListener listener, ArticlePreviewLayoutManager layoutManager, Throwable error) {
        holder.handleBindError(item, listener, layoutManager, error);
    }

    private void handleBindError(BookmarkedPageSet item, FlowListener listener, ArticlePreviewLayoutManager layoutManager, Throwable error) {
        // Logs the failure, then binds with isRtl false so the row still shows its content when
        // either request fails.
        Timber.e(error);

        bind(item, false, listener, layoutManager);
    }

    private void bindNewspaperJson(BookmarkedPageSet item, FlowListener listener, ArticlePreviewLayoutManager layoutManager, JsonElement newspaper) {
        // Reads the nested flag, e.g. {"Newspaper":{"IsRightToLeft":true}} binds the pages
        // right-to-left.
        bind(item, newspaper.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean(), listener, layoutManager);
    }

    private static void handlePageSetChanged(PageSetChangedEvent event) {

    }

}
