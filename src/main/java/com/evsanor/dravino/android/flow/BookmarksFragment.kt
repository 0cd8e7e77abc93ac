/*
 * Shows the user's bookmarks as a list or grid inside the shared flow screen, and lets the user
 * switch between bookmark collections. Setup runs in order: arguments are set by newInstance,
 * dependencies are injected on attach, and the views are bound and styled per device in
 * onViewCreated. After that, when a profile id and a service are available, an adapter backed by a
 * BookmarksDataProvider is built for the chosen collection. Events from the bus and picks from the
 * collections dialog rebuild or edit that adapter, and updateViews then syncs the empty
 * placeholder, section label and TOC button with what the adapter holds.
 */
package com.evsanor.dravino.android.flow

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.events.BookmarkDeletedEvent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toInvisible
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.AbstractDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.BookmarksDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.dialog.CollectionsDialog
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetAddedEvent
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetRemovedEvent
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.spans.getSpanSizeLookup
import com.evsanor.dravino.android.reading.nativeflow.vh.BookmarkFlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.ViewUtils
import com.evsanor.dravino.android.view.decoration.BookmarkDividerItemDecoration
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import com.evsanor.dravino.android.flow.R
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class BookmarksFragment : FlowFragment() {

    companion object {

        private const val ARG_HAS_BACK_NAVIGATION = "hasBackNavigation"
        private const val ARG_PROFILE_ID = "profile"
        private const val ARG_SELECTED_COLLECTION = "selected_collection"
        private const val ARG_COLLECTIONS = "collections"

        fun newInstance(
            hasBackNavigation: Boolean,
            profileId: String? = null,
            collections: List<Collection>? = null,
            selectedCollection: Collection? = null
        ) = BookmarksFragment().apply {
            // Null profile, collection or list values are still stored under their keys, so the
            // getters below return null, or an empty list for collections.
            arguments = bundleOf(
                ARG_HAS_BACK_NAVIGATION to hasBackNavigation,
                ARG_PROFILE_ID to profileId,
                ARG_SELECTED_COLLECTION to selectedCollection,
                ARG_COLLECTIONS to collections
            )
        }
    }

    /**
     * Read once when the fragment is constructed, and used by every later layout and title
     * decision.
     */
    private val isTablet: Boolean = GlobalConfiguration.isTablet()

    @Inject
    lateinit var userSettings: UserSettings

    /**
     * Passed into each FlowAdapter this fragment creates.
     */
    override var mode = FlowMode.Bookmarks

    private lateinit var mBookmarksSection: TextView
    private lateinit var mToolbarTitle: TextView
    private lateinit var mToolbarToc: ImageView
    private lateinit var mToolbarSearch: ImageView
    private lateinit var mToolbarTitleEink: TextView
    private lateinit var mCategoryHeaderHolder: View

    /**
     * These getters read args again on every access, so they always reflect the current arguments.
     */
    private val profileId get() = args.getString(ARG_PROFILE_ID)
    private val collections get() = args.getParcelableArrayList<Collection>(ARG_COLLECTIONS) ?: emptyList()
    private val selectedCollection get() = args.getParcelable<Collection>(ARG_SELECTED_COLLECTION)

    /**
     * The adapter is assigned before setupLayoutManager runs, because the span lookup is built
     * from the current adapter.
     */
    fun initWithProvider(dataProvider: AbstractDataProvider) {
        adapter = createAdapter(dataProvider)
        if (isTablet) {
            mToolbarTitle.text = dataProvider.title
            setupLayoutManager()
        } else {
            setTitle(dataProvider.title, null)
        }
        recyclerView?.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FlowComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.article_flow_bookmarks_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBookmarksSection = view.findViewById(R.id.tv_bookmark_section)
        mToolbarSearch = view.findViewById<ImageView>(R.id.search).apply {
            setOnClickListener {
                launchTabbedSearch()
            }
        }
        mToolbarTitle = view.findViewById(R.id.tv_title)
        mCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)

        if (args.getBoolean(ARG_HAS_BACK_NAVIGATION)) {
            homeIcon.toVisible()
        } else {
            homeIcon.toGone()
        }
        // The TOC icon is looked up in the toolbar, not in the fragment's root view.
        mToolbarToc = toolbar.findViewById(R.id.toolbar_menu_toc)
        mToolbarTitleEink = view.findViewById(R.id.toolbar_title)

        if (isTablet) {
            val layoutCollapsing =
                view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
            val params = layoutCollapsing.layoutParams as AppBarLayout.LayoutParams
            setTitle(null, null)
            // A scroll-flag value of 0 keeps the collapsing toolbar fixed instead of collapsing as
            // the list scrolls.
            params.scrollFlags = 0

            menuNav.toVisible()
            mCategoryHeaderHolder.toVisible()

            recyclerView?.addItemDecoration(
                BookmarkDividerItemDecoration(
                    view.context,
                    R.drawable.bookmarks_article_divider
                )
            )
            // With both scrims null, no color is drawn over the toolbar or status bar when the
            // layout collapses.
            layoutCollapsing.contentScrim = null
            layoutCollapsing.statusBarScrim = null

            mToolbarSearch.toVisible()
            mBookmarksSection.toVisible()
        } else {
            setTitle(homeIcon.resources.getString(R.string.bookmarks))
            mToolbarSearch.toVisible()
            mBookmarksSection.toGone()
            menuNav.toVisible()
            mToolbarToc.toVisible()
        }
        (spinner.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
        // Setting layoutParams again requests a new layout, so the gravity change made in place
        // just above takes effect.
        spinner.layoutParams = spinner.layoutParams as LinearLayout.LayoutParams
        ViewUtils.setMargins(recyclerView, 0, 0, 0, 0)

        searchView.toGone()
        mToolbarTitleEink.text = getString(R.string.bookmarks)

        view.applyWindowInsets(disableBottom = true)
        // Bus subscriptions are set up before any adapter is built here, so their handlers rely on
        // the adapter already being in place when an event arrives.
        subscribeToUpdates()

        // Collections load only when a profile id was passed and the call returns a non-null
        // Service; otherwise no adapter or home click listener is set up by this method.
        profileId?.let {
            com.google.android.libraries.places.internal.a_2.f()?.let { service ->
                loadCollections(service, it, collections, selectedCollection)
            }
        }
    }

    private fun loadCollections(
        service: Service,
        profileId: String,
        collections: List<Collection>,
        selectedCollection: Collection?
    ) {
        // Without an explicit selection, the "all" collection is used
        val collection = selectedCollection ?: collections.firstOrNull() { it.id == "all" }
        val collectionsClickListener = CollectionsClickListener(
            this@BookmarksFragment, service, profileId
        )
        // The home click listener captures this starting collection, so a tap on home goes back to
        // it after the user has picked another collection.
        homeIcon.setOnClickListener(
            HomeClickListener(
                this@BookmarksFragment,
                service,
                profileId,
                collection
            )
        )
        adapter = createAdapter(service, profileId, collection)
        recyclerView?.adapter = adapter

        // On phones no title is set here; the title set in onViewCreated stays.
        if (collection != null && isTablet) {
            setupLayoutManager()
            if (collection.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text =
                    homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.toVisible()
            } else {
                mToolbarTitle.text = collection.name
                // The non-"all" title is indented by a dimension computed from 38, which leaves
                // room beside it, while the "all" title has no padding.
                mToolbarTitle.setPadding(GlobalConfiguration.getDimensionSize(38), 0, 0, 0)
                mBookmarksSection.toGone()
            }
        }
        // Both the section label and the TOC icon open the same collections dialog.
        mBookmarksSection.setOnClickListener(collectionsClickListener)
        mToolbarToc.setOnClickListener(collectionsClickListener)
    }

    private fun createAdapter(service: Service, profileId: String, collection: Collection?): FlowAdapter =
        createAdapter(BookmarksDataProvider(service, profileId, collection))

    private fun createAdapter(provider: DataProvider) = FlowAdapter(
        provider,
        BookmarkFlowBlockViewHolderFactory.create(),
        listener,
        getPdfDocumentController(),
        getArticlePreviewLayoutManager(),
        mode,
        true,
        { updateViews() }
    )

    /**
     * Falls back to the generic bookmarks title for a null collection, a blank id or the "all" id.
     * Any other collection must have a non-null name, or the !! throws.
     */
    private fun getCollectionName(collection: Collection?): String =
        (if (collection == null || collection.id.isNullOrEmpty() || collection.id == "all") {
            homeIcon.resources.getString(R.string.bookmarks)
        } else {
            collection.name!!
        })

    /**
     * Unlike loadCollections, this also sets the phone title and the home icon's visibility. A new
     * adapter is built every time, so the list reloads from the provider rather than filtering the
     * old one.
     */
    private fun selectCollection(service: Service, profileId: String, collection: Collection?) {
        adapter = createAdapter(service, profileId, collection)
        recyclerView?.adapter = adapter

        if (isTablet) {
            setupLayoutManager()
            if (collection?.id == "all") {
                mToolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                mToolbarTitle.setPadding(0, 0, 0, 0)
                mBookmarksSection.text =
                    homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                mBookmarksSection.toVisible()
            } else {
                mToolbarTitle.text = collection?.name ?: ""
                mToolbarTitle.setPadding(GlobalConfiguration.getDimensionSize(38), 0, 0, 0)
                // In e-ink mode the label is made invisible rather than gone, so it still takes up
                // its space in the layout.
                if (userSettings.isEinkMode) {
                    mBookmarksSection.toInvisible()
                } else {
                    mBookmarksSection.toGone()
                }
            }
        } else {
            setTitle(getCollectionName(collection))
        }

        // The home icon shows only for a real collection other than "all", which gives a way back;
        // it is hidden for null or "all".
        if (collection != null && !collection.isAll) {
            homeIcon.toVisible()
        } else {
            homeIcon.toGone()
        }
    }

    private fun subscribeToUpdates() {
        // Each stream is observed on the main thread because every handler touches the adapter and
        // views.
        subscription.add(RxBus.getDefault().observerFor(BookmarkDeletedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { forwardBookmarkDeleted(it) })

        subscription.add(
            RxBus.getDefault().observerFor(ArticleBookmarkEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { forwardArticleBookmark(it) })

        subscription.add(RxBus.getDefault().observerFor(PageSetAddedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { forwardPageSetAdded(it) })
        subscription.add(RxBus.getDefault().observerFor(PageSetRemovedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { forwardPageSetRemoved(it) })
    }

    private fun forwardBookmarkDeleted(e: BookmarkDeletedEvent) {
        adapter.deleteItem(e.articleId)
        updateViews()
    }

    /**
     * The view scrolls to the top first so a newly added article is in view. An article whose
     * collections no longer match the shown collection is removed instead of added.
     */
    private fun forwardArticleBookmark(e: ArticleBookmarkEvent) {
        recyclerView?.scrollToPosition(0)
        val needAddBookmark =
            needAddBookmarkToCollection((adapter.provider as BookmarksDataProvider).collection, e.article.collections)
        if (needAddBookmark) {
            adapter.addArticle(e.article)
        } else {
            adapter.deleteItem(e.article.longArticleId)
        }
        updateViews()
    }

    private fun forwardPageSetAdded(e: PageSetAddedEvent) {
        recyclerView?.scrollToPosition(0)
        // A page set already in the list is kept or dropped by its collection ids. A page set that
        // is not listed yet triggers a full reload instead of a single insert.
        if (adapter.contains(e.pageSet.id)) {
            val shouldBeAdded =
                needAddBookmarkToCollection((adapter.provider as BookmarksDataProvider).collection, e.collectionIds)
            if (!shouldBeAdded) {
                adapter.deleteItem(e.pageSet.id)
            }
            updateViews()
        } else {
            adapter.reload()
        }
    }

    private fun forwardPageSetRemoved(e: PageSetRemovedEvent) {
        adapter.deleteItem(e.pageSet.id)
        updateViews()
    }

    /**
     * Called after each event handler, and also by the adapter through the callback passed in
     * createAdapter.
     */
    private fun updateViews() {
        // The list counts as empty when it holds only items of view types 12 and 6
        val empty = (0 until adapter.itemCount).all {
            val itemType = adapter.getItemViewType(it)
            itemType == 12 || itemType == 6
        }
        requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder).apply {
            setText(R.string.bookmarks_view_empty)
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // 120 by 120 first. If the drawable lookup returns null, null is passed and no top
            // image is drawn.
            requireContext().getDrawable(R.drawable.ic_download_cloud_grey)?.also {
                it.setBounds(0, 0, 120, 120) }.apply {
                setCompoundDrawables(null, this, null, null)
            }
            setTextColor(requireContext().getColor(R.color.colorTextSecondary))
            visibility = if (empty) View.VISIBLE else View.GONE
        }
        requireView().findViewById<View>(R.id.flPlaceholderContainer)?.apply {
            visibility = if (empty) View.VISIBLE else View.GONE
        }

        // A provider that is not a BookmarksDataProvider counts as not "all".
        val isAll = (adapter.provider as? BookmarksDataProvider)?.isAllCollection ?: false
        if (isAll) {
            if (empty) mBookmarksSection.toGone() else mBookmarksSection.toVisible()
        } else {
            if (userSettings.isEinkMode) {
                mBookmarksSection.toInvisible()
            } else {
                mBookmarksSection.toGone()
            }
        }

        recyclerView?.apply { if (empty) toGone() else toVisible() }
        // The TOC button is disabled only when the "all" collection is shown and the list is
        // empty; for any other collection it stays enabled.
        mToolbarToc.isEnabled = if (isAll) !empty else true
    }

    /**
     * For example, with the current id "c1" and ids {"c1"} the result is true; for an "all"
     * collection with ids {"x"} it is true; with empty ids, or a null current collection, it is
     * false.
     */
    private fun needAddBookmarkToCollection(currentCollection: Collection?, ids: Set<String>): Boolean =
        currentCollection != null && (ids.contains(currentCollection.id) || ids.isNotEmpty() && currentCollection.isAll)

    private fun launchTabbedSearch() {
        val navigationController = ServiceLocator.getInstance().navigationController
        navigationController.openTabbedSearch(mainRouter, false)
    }

    private class CollectionsClickListener(
        val fragment: BookmarksFragment,
        val service: Service,
        val profileId: String
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // The dialog opens with the collection the current provider holds, and the cast
            // assumes that provider is a CollectionDataProvider. A pick is routed back through
            // selectCollection.
            CollectionsDialog(
                ContextThemeWrapper(fragment.context, R.style.Theme_Dravino),
                service,
                profileId,
                (fragment.adapter.provider as CollectionDataProvider).collection
            ).apply {
                setOnSelected { collection ->
                    fragment.selectCollection(service, profileId, collection)
                }
                show()
            }
        }
    }

    private class HomeClickListener(
        val fragment: BookmarksFragment,
        val service: Service,
        val profileId: String,
        val collection: Collection?
    ) : View.OnClickListener {

        override fun onClick(view: View) =
            fragment.selectCollection(service, profileId, collection)
    }

    fun setupLayoutManager() {
        val outValue = TypedValue()
        // The integer resource is resolved into a TypedValue whose data field holds the column
        // count. That count sets both the grid span and the span lookup.
        resources.getValue(R.integer.rss_column_count, outValue, true)
        val rssSpan = outValue.data
        layoutManager = GridLayoutManager(context, rssSpan)
        layoutManager.spanSizeLookup =
            getSpanSizeLookup(isTablet, adapter, outValue.data)
        // The grid manager is rebuilt on every call, so calling this after each adapter swap keeps
        // the span lookup tied to the new adapter.
        recyclerView?.layoutManager = layoutManager
    }

}
