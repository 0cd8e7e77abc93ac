/*
 * A rounded FrameLayout context menu over a reading page, with a title, a page picker and a list
 * of actions. With no page set given, the picker's selection sets the title and whether actions
 * are enabled, and, when the bookmarks dialog flag is on, rebuilds the list with saved page sets
 * that touch the selection plus a save entry. With a page set given, the title and picker are
 * hidden and only the list shows. On construction it fetches the collections per page set id and
 * the full collection list together, writes names and created dates into the page sets, then
 * rebuilds the list for the opening page on the main thread. Request observers share one
 * CompositeDisposable that is cleared on detach.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.c_2;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.PageSetService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;
import com.evsanor.dravino.android.view.listview.CommonListItem;
import com.evsanor.dravino.android.view.listview.ListItemAction;
import com.evsanor.dravino.android.view.listview.PageSetActionsAdapter;
import com.evsanor.dravino.android.view.listview.PageSetListItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

public class CreatePageSetContextView extends FrameLayout {

    public interface Listener {
        void createPageSet(PageSet pageSet, Set<Integer> partialPageSet);

        void editPageSet(PageSet pageSet);

        void onCollectionsLoaded(JsonElement result);
    }

    private ListView mListActions;
    private PagesView mPagesView;
    private PageSetActionsAdapter mPageSetActionsAdapter;
    private TextView mTitle;

    private Issue mIssue;
    private PageSet mPageSet;
    private Listener mListener;
    private Service mService;

    /**
     * The page the menu was opened on; it seeds the picker's selection and the rebuild that
     * follows loading.
     */
    private int mPage;

    /**
     * The caller's fixed actions, appended after any page-set entries on every rebuild; mActions
     * is the list handed to the adapter, cleared and refilled by syncPageSets.
     */
    private List<CommonListItem> mBaseActions;
    private List<CommonListItem> mActions;
    /**
     * When false, syncPageSets does nothing, so the list keeps the base actions copied in the
     * constructor.
     */
    private boolean mBookmarksDialogEnabled;

    private CompositeDisposable mSubscription;

    /**
     * Static, so each initView call overwrites it for every instance; dispatchDraw reads it for
     * the rounded clip.
     */
    private static float CORNER_RADIUS;

    public CreatePageSetContextView(Context context,
                                    List<CommonListItem> baseActions,
                                    Issue issue,
                                    int page,
                                    PageSet pageSet,
                                    Listener listener,
                                    Service service,
                                    boolean bookmarksDialogEnabled) {
        super(context);
        mIssue = issue;
        mPage = page;
        mPageSet = pageSet;
        mListener = listener;
        mService = service;
        mBookmarksDialogEnabled = bookmarksDialogEnabled;

        mBaseActions = baseActions;
        // mActions starts as a copy of the base actions, so the first layout shows them before any
        // collection data arrives.
        mActions = new ArrayList<>();
        mActions.addAll(mBaseActions);
        mSubscription = new CompositeDisposable();
        // initView runs before the requests are subscribed, so mPageSetActionsAdapter is assigned
        // before a rebuild calls notifyDataSetChanged on it.
        initView(context, mActions);

        // With no page set given, ids holds every page set of the issue's library layout, or none
        // if the layout or its list is missing; otherwise it holds only the given id. Duplicate
        // ids collapse in the set.
        HashSet<String> ids = new HashSet<>();
        if (mPageSet == null) {
            if (mIssue.getMyLibraryItem() != null && mIssue.getMyLibraryItem().getLayout() != null) {
                List<PageSet> pageSets = mIssue.getMyLibraryItem().getLayout().getPageSets();
                if (((pageSets != null) ? pageSets.size() : 0) > 0) {
                    for (PageSet p : pageSets) {
                        ids.add(p.getId());
                    }
                }
            }
        } else {
            ids.add(mPageSet.getId());
        }

        // zip emits only when both requests succeed, pairing the page-set-id to collections map
        // with the raw collection list. applyCollectionNames sits before observeOn, so this chain
        // does not move it to the main thread.
        Single collectionsRequest = Single.zip(
                PageSetService.getPageSetsCollections(mService, ids),
                CollectionsService.getCollections(mService),
                (map, response) -> applyCollectionNames((HashMap) map, (JsonElement) response))
                .observeOn(AndroidSchedulers.mainThread());
        // Only the final rebuild is moved to the main thread, where list views may be touched.
        ConsumerSingleObserver collectionsObserver = new ConsumerSingleObserver<>(
                map -> syncCurrentPageSets((HashMap) map),
                new c_2(4));
        collectionsRequest.subscribe(collectionsObserver);
        // Registering the observer lets onDetachedFromWindow dispose a request still in flight.
        mSubscription.add(collectionsObserver);
    }

    /**
     * Returns a new list holding the given page set alone, or all page sets of the issue's library
     * layout, or nothing when any link of that chain is null; the page set objects themselves are
     * the shared ones.
     */
    private List<PageSet> getPageSets() {
        List<PageSet> pageSets = new ArrayList<>();
        if (mPageSet != null) {
            pageSets.add(mPageSet);
        } else if (mIssue != null && mIssue.getMyLibraryItem() != null && mIssue.getMyLibraryItem().getLayout() != null && mIssue.getMyLibraryItem().getLayout().getPageSets() != null) {
            pageSets.addAll(mIssue.getMyLibraryItem().getLayout().getPageSets());
        }
        return pageSets;
    }

    private void initPagesView(Set<Integer> pages, String issueId) {
        mPagesView.setSelectedPages(pages);
        mPagesView.loadIssue(issueId);
        // Connectivity is read once here, so the picker's enabled state reflects the network at
        // this call.
        mPagesView.setEnabled(NetworkConnectionManager.isNetworkAvailable());
    }

    /**
     * With a given page set it hides the title and picker frames, shows the actions and returns
     * before any selection listener is attached. Otherwise the picker starts with only mPage
     * selected and each selection change runs updateActionSelection.
     */
    private void initView(Context context, List<CommonListItem> actions) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.create_pageset_context_view, this);
        CORNER_RADIUS = GlobalConfiguration.getDimensionSize(2);
        mListActions = (ListView) findViewById(R.id.context_menu_actions);
        mPagesView = (PagesView) findViewById(R.id.page_set_view);
        mTitle = (TextView) findViewById(R.id.title);

        if (mPageSet != null) {
            findViewById(R.id.title_frame).setVisibility(View.GONE);
            findViewById(R.id.page_set_view_frame).setVisibility(View.GONE);
            mPageSetActionsAdapter = new PageSetActionsAdapter(context, actions);
            mListActions.setAdapter(mPageSetActionsAdapter);
            return;
        } else {
            // actions is mActions as passed by the constructor, so the lambda sees every later
            // rebuild of that list.
            mPagesView.setListener(selectedPages -> updateActionSelection(actions, selectedPages));
        }

        // Double-brace initialiser: an anonymous HashSet subclass holding only mPage; the
        // annotation silences the missing serialVersionUID warning.
        @SuppressWarnings("serial")
        Set<Integer> pageSet = new HashSet<Integer>() {{
            add(mPage);
        }};

        // With an issue present, the picker loads it by its id straight away.
        if (mIssue != null) {
            initPagesView(pageSet, mIssue.getId());
        } else {
            Single pageSetRequest = PageSetService.getPageSet(mPageSet.getService(), mPageSet.getId());
            ConsumerSingleObserver pageSetObserver = new ConsumerSingleObserver<>(response -> loadIssuePages(pageSet, (JsonElement) response), Functions.ON_ERROR_MISSING);
            pageSetRequest.subscribe(pageSetObserver);
            mSubscription.add(pageSetObserver);
        }
        mPageSetActionsAdapter = new PageSetActionsAdapter(context, actions);
        mListActions.setAdapter(mPageSetActionsAdapter);
    }

    /**
     * syncPageSets rebuilds mActions before syncState toggles enabled state over the rebuilt list.
     * Each action then gets the current selection for when it executes.
     */
    // The pages view's selection listener and the page-set request's consumer, in the static forms
    // PageSetSelectionListener calls.
    public static void applySelectedPages(CreatePageSetContextView view, List<CommonListItem> actions, Set<Integer> selectedPages) {
        view.updateActionSelection(actions, selectedPages);
    }

    public static void showIssuePages(CreatePageSetContextView view, Set<Integer> pages, JsonElement response) {
        view.loadIssuePages(pages, response);
    }

    /**
     * Example: selecting pages 4 and 5 rebuilds the page-set entries for those pages, sets the
     * plural title with "2", enables actions, and hands the set to every action that has one so
     * execute uses it.
     */
    private void updateActionSelection(List<CommonListItem> actions, Set<Integer> selectedPages) {
        syncPageSets(selectedPages);
        syncState(selectedPages);
        // actions is the list syncPageSets just refilled, so new save and page-set entries get the
        // selection too, replacing the pages the save entry was built with.
        for (CommonListItem action : actions) {
            if (action.getAction() != null) {
                action.getAction().setSelectedPages(selectedPages);
            }
        }
    }

    /**
     * The response must be a JSON object with a string "issue" field; otherwise Gson or the null
     * lookup throws.
     */
    private void loadIssuePages(Set<Integer> pages, JsonElement response) {
        JsonObject metadata = response.getAsJsonObject();
        initPagesView(pages, metadata.get("issue").getAsString());
    }

    /**
     * The listener gets the raw response before parsing. names maps collection id to name. A page
     * set's created date becomes the earliest collection created date, or now if it has none. For
     * example, collections from two different days give the earlier day. Every page set from
     * getPageSets() needs an entry in map.
     */
    // The collections request's zipper and consumer, in the static forms PageSetContextCallback calls.
    public static HashMap mergeCollectionNames(CreatePageSetContextView view, HashMap map, JsonElement response) {
        return view.applyCollectionNames(map, response);
    }

    public static void syncCurrentPage(CreatePageSetContextView view, HashMap map) {
        view.syncCurrentPageSets(map);
    }

    /**
     * Returns the same map so zip passes it on. Each array element needs string "id" and "name"; a
     * repeated id keeps the later name, and a collection whose id is absent from the response gets
     * a null name.
     */
    private HashMap applyCollectionNames(HashMap map, JsonElement response) {
        mListener.onCollectionsLoaded(response);
        JsonArray result = response.getAsJsonArray();
        HashMap<String, String> names = new HashMap<>();
        for (int i = 0; i < result.size(); ++i) {
            JsonObject collection = result.get(i).getAsJsonObject();
            names.put(collection.get("id").getAsString(), collection.get("name").getAsString());
        }

        for (PageSet pageSet : getPageSets()) {
            Set<BookmarkedCollection> collections = (Set<BookmarkedCollection>) map.get(pageSet.getId());
            // before() is strict, so a collection with the same timestamp as the current best
            // leaves it unchanged.
            Date date = new Date();
            for (BookmarkedCollection collection : collections) {
                collection.setCollectionName(names.get(collection.getCollectionId()));
                if (collection.getCreatedDate().before(date)) {
                    date = collection.getCreatedDate();
                }
            }
            // The page sets are changed in place; with no given page set these are the issue
            // layout's own objects, so the new dates and collections persist beyond this view.
            pageSet.setCollections(collections);
            pageSet.setCreatedDate(date);
        }
        return map;
    }

    private void syncCurrentPageSets(HashMap map) {
        @SuppressWarnings("serial")
        Set<Integer> pageSet = new HashSet<Integer>() {{
            add(mPage);
        }};
        syncPageSets(pageSet);
    }

    /**
     * Sums the list's vertical padding and each row's natural height, building every row afresh
     * from the adapter without a recycled view. Rows are measured at most as wide as the list's
     * current width, so the result depends on the list having been laid out.
     */
    private int measureListSize() {
        int size = mListActions.getPaddingTop() + mListActions.getPaddingBottom();
        int width = MeasureSpec.makeMeasureSpec(mListActions.getWidth(), MeasureSpec.AT_MOST);
        // In e-ink mode a 2-pixel themed divider is set on the list while measuring.
        if (ServiceLocator.getInstance().getUserSettings().isEinkMode()) {
            int color = ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.colorDivider, R.color.colorDivider);
            mListActions.setDivider(new ColorDrawable(getContext().getColor(color)));
            mListActions.setDividerHeight(2);
        }
        Adapter adapter = mListActions.getAdapter();
        for (int i = 0; i < adapter.getCount(); ++i) {
            View child = adapter.getView(i, null, mListActions);
            if (child != null) {
                child.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // UNSPECIFIED height lets each row report its full content height.
                child.measure(width, MeasureSpec.UNSPECIFIED);
                size += child.getMeasuredHeight();
            }
        }
        return size;
    }

    /**
     * Rebuilds mActions as: an optional save entry on top, then matching saved page sets, then the
     * base actions; then tells the adapter the data changed.
     */
    private void syncPageSets(Set<Integer> selectedPages) {
        if (mBookmarksDialogEnabled) {
            mActions.clear();
            boolean noPageSets = true;
            boolean isAnyMatchingCollections = false;
            // A page set is listed when it has collections and either the menu is over a given
            // page set, or it is non-empty and overlaps a non-empty selection. Example: with page
            // 2 selected, a saved set of pages 2 and 3 is listed with its page count, while a
            // saved set of only page 2 is labelled as the selected pages and keeps the save entry
            // off.
            for (PageSet pageSet : getPageSets()) {
                // check all pre-existing pages sets
                if (((!selectedPages.isEmpty() && pageSet.intersects(selectedPages)
                        && !pageSet.isEmpty()) // pageset is non-empty and intersects with selected pages
                        || mPageSet != null) // or menu is opened on top of the pageset
                        && pageSet.getCollections() != null
                        && pageSet.getCollections().size() != 0) { // and it has non-empty collections
                    if (pageSet.isTheSamePages(selectedPages)) {
                        noPageSets = false;
                    }
                    String collectionsString = BookmarkedCollection.toString(pageSet.getCollections());

                    String pagesString;

                    if (pageSet.isTheSamePages(selectedPages)) {
                        pagesString = getContext().getString(R.string.selected_pages);
                    } else {
                        pagesString = getContext().getString(R.string.count_pages, pageSet.getPagesCount());
                    }

                    // The title carries the formatted created date filled in by
                    // applyCollectionNames; the collections label and names follow the page text
                    // only when collectionsString is non-empty.
                    PageSetListItem element = new PageSetListItem(0,
                            R.drawable.ic_bookmark,
                            getContext().getString(R.string.page_set_saved, pageSet.getCreatedDateFormatted()),
                            pagesString + (TextUtils.isEmpty(collectionsString) ? "" : ", " + getContext().getString(R.string.collections) + ": " + collectionsString),
                            new ListItemAction(null, pageSet, null) {
                                @Override
                                public void execute() {
                                    // Edit passes the page set captured in the action, which with
                                    // no given page set is the matching saved one, not mPageSet.
                                    mListener.editPageSet(getPageSet());
                                }
                            });

                    element.setRequiresNetwork(true);
                    element.setIsSaved(true);
                    // Inserting at 0 puts later page sets above earlier ones, reversing
                    // getPageSets order.
                    mActions.add(0, element);
                    isAnyMatchingCollections = true;
                }
            }

            // True when a page set was given and it has no account number or one that differs from
            // the user's account number from mService; false with no given page set.
            boolean isOwnedPageSet = mPageSet != null && (mPageSet.getEnAccountNumber() == null
                    || !mPageSet.getEnAccountNumber().equals(mService.getUserInfo().getEnAccountNumber()));

            // The save entry appears when no listed set matches the selection exactly and either
            // no page set was given, or the flag above holds and nothing was listed. Added last at
            // index 0, it sits above every page-set entry.
            if (noPageSets && (mPageSet == null || (isOwnedPageSet && !isAnyMatchingCollections))) {
                int iconRes = ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.icToolbarBookmark, R.drawable.ic_bookmark);
                CommonListItem item = new CommonListItem(0, iconRes,
                        getContext().getString(R.string.save_to_collection),
                        new ListItemAction(null, mPageSet, mPageSet != null ? mPageSet.getPages() : selectedPages) {
                    @Override
                    public void execute() {
                        mListener.createPageSet(mPageSet, getSelectedPages());
                    }
                });
                item.setRequiresNetwork(true);
                // Enabled from connectivity at rebuild time; syncState then passes the
                // selection-based flag to the adapter.
                item.setEnabled(NetworkConnectionManager.isNetworkAvailable());
                mActions.add(0, item);
            }

            // Base actions always close the list, in their original order.
            mActions.addAll(mBaseActions);
            // Guards a rebuild that runs before initView assigns the adapter.
            if (mPageSetActionsAdapter != null) {
                mPageSetActionsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clips children to a rounded rectangle the size of the canvas; restoring to the saved
        // count keeps the clip from reaching any drawing after this view's children.
        int save = canvas.save();
        Path path = new Path();
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        path.addRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Adds the list's computed content height to the title and picker frames' heights from the
     * last layout pass.
     */
    public int measureHeight() {
        int height = measureListSize();
        height += findViewById(R.id.page_set_view_frame).getHeight();
        height += findViewById(R.id.title_frame).getHeight();
        return height;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSubscription != null) {
            // clear disposes the pending observers so their callbacks no longer reach this view,
            // and leaves the container usable for later additions.
            mSubscription.clear();
        }
    }

    /**
     * Examples: no pages gives the select-page prompt, one page the singular text, and pages 1, 2
     * and 3 the plural text with "3". Actions are enabled exactly when something is selected.
     */
    public void syncState(Set<Integer> selectedPages) {
        if (selectedPages.isEmpty()) {
            mTitle.setText(R.string.select_page);
        } else if (selectedPages.size() == 1) {
            mTitle.setText(R.string.page_selected);
        } else {
            mTitle.setText(ServiceLocator.getInstance().getContext().getString(R.string.pages_selected, String.valueOf(selectedPages.size())));
        }
        mPageSetActionsAdapter.changeActionsEnabled(!selectedPages.isEmpty());
    }

}
