/*
 * Shows one home-feed section or interest as a collapsing-toolbar article list, built from
 * arguments packed by newInstance. Each section's CategoryDataProvider and its last visible
 * article are kept in maps on the activity-scoped CategoryViewModel, keyed by section.id. A new
 * fragment for the same section can then reuse the loaded data and restore the scroll position,
 * until a home-icon tap clears both entries. onViewCreated wires the toolbar animation, the follow
 * button, the adapter and a scroll tracker. onDataLoadingComplete restores the scroll position and
 * toggles the empty placeholder.
 */
package com.evsanor.dravino.android.flow

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController
import com.evsanor.dravino.android.reading.nativeflow.vh.HomeFeedSectionFlowObjectViewHolder
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.view.ViewUtils
import com.evsanor.dravino.android.view.listview.CommonListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class CategoryFragment : FlowFragment() {

    companion object {
        const val ARG_SERVICE = "arg_service"
        const val ARG_SECTION = "arg_section"
        const val ARG_CATEGORY = "arg_category"

        /**
         * The three keys written here are the same ones the lazy service, section and category
         * properties read back.
         */
        fun newInstance(service: Service, section: HomeFeedSection, category: String): CategoryFragment {

            return CategoryFragment().apply {
                arguments = bundleOf(ARG_SERVICE to service, ARG_SECTION to section, ARG_CATEGORY to category)
            }
        }

        /**
         * ArgumentClickRouter's kind 13: the home icon's tap runs the given listener, then drops
         * this section's cached provider and scroll position.
         */
        @JvmStatic
        fun delegateClick(onClickListener: View.OnClickListener?, fragment: CategoryFragment, view: View): Unit = with(fragment) {
            onClickListener?.onClick(view)
            // After these removals the next CategoryFragment for this section id builds a fresh
            // provider in dataProvider and finds no saved article to scroll to.
            viewModel.dataProviders.remove(section.id)
            viewModel.scrollArticles.remove(section.id)
        }
    }

    /**
     * Null when the argument is missing or is not a Service; the null is still passed on to
     * CategoryDataProvider.
     */
    val service by lazy { (args.getParcelable<Parcelable>(ARG_SERVICE) as? Service) }

    /**
     * Falls back to HomeFeedSection.defaultSection(), so section.id is always available as the
     * cache key.
     */
    val section: HomeFeedSection by lazy {
        args.getParcelable<Parcelable>(ARG_SECTION) as? HomeFeedSection ?: HomeFeedSection.defaultSection()
    }

    /**
     * Empty string when no category was passed.
     */
    val category: String by lazy { args.getString(ARG_CATEGORY, "") }

    /**
     * Set by FlowComponent injection in onAttach, which must run before viewModel is first read.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so its dataProviders and scrollArticles maps outlive this fragment
     * and are shared by every CategoryFragment in that activity.
     */
    internal val viewModel : CategoryViewModel by activityViewModels { viewModelProvider }

    private lateinit var toolbarIcon: ImageView
    private lateinit var toolbarSearch: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var holder: LinearLayout
    private lateinit var toolbarSubtitle: TextView
    private lateinit var categoryHeaderHolder: View

    // Reuses the provider cached for this section, otherwise creates and caches a new one
    internal val dataProvider: CategoryDataProvider by lazy {
        // The safe cast treats an entry of another type under this id as absent, and that entry is
        // then overwritten by the new provider.
        val prepared = viewModel.dataProviders[section.id] as? CategoryDataProvider
        if (prepared == null) {
            val newDataProvider = CategoryDataProvider(service, section, category)
            viewModel.dataProviders[section.id] = newDataProvider
            newDataProvider
        } else {
            prepared.prepareToLoadCachedChunk()
            prepared
        }
    }

    override var mode = FlowMode.Category

    /**
     * True only when the app bar offset reaches full collapse (coef exactly 0); menuNavItems reads
     * it to decide whether to add the follow entry.
     */
    private var isToolbarCollapsed = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that viewModelProvider is ready before onViewCreated touches
        // viewModel or dataProvider.
        FlowComponent.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleCurrentPosition()
        toolbarIcon = view.findViewById(R.id.iv_icon)
        toolbarSearch = view.findViewById(R.id.search)
        toolbarTitle = view.findViewById(R.id.tv_title)
        holder = view.findViewById(R.id.title_holder)
        toolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)

        val navigationController = ServiceLocator.getInstance().navigationController
        val searchFragment = routerFragment
        // The search icon is hidden when a search fragment is already in the back stack. With no
        // routerFragment, its visibility is left as the layout sets it.
        searchFragment?.let {
            toolbarSearch.visibility = if (navigationController.hasSearchFragmentInBackstack(view.context, it)) View.GONE else View.VISIBLE
        }
        searchView.visibility = View.GONE

        val appBarLayout = view.findViewById<AppBarLayout>(R.id.article_flow_appbar)
        val collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
        val collapsingToolbarLayoutLP = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        val followButton = view.findViewById<Button>(R.id.follow_button)
        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE

        // The follow button appears only for interests, and only when the menu controller supports
        // editing interests.
        if (dataProvider.isInterest) {
            followButton.visibility = View.VISIBLE
            if (!HomeFeedViewNavigationMenuController.instance.isEditInterestsSupported) {
                followButton.visibility = View.GONE
            }
            val navigationMenuController = HomeFeedViewNavigationMenuController.instance
            // The follow state is read each time isLoaded emits true. The click sends the opposite
            // of that snapshot, so the text and next toggle only change on a later emission.
            subscription.add(navigationMenuController.isLoaded.subscribeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it) {
                    val isFollowing = navigationMenuController.isFollowingInterest(dataProvider.interestId.toInt())
                    followButton.text =
                            if (isFollowing) view.resources.getString(R.string.following)
                            else view.resources.getString(R.string.follow)

                    followButton.setOnClickListener {
                        navigationMenuController.updateInterest(dataProvider.interestId.toInt(), !isFollowing) { onFollowError() }
                    }
                }
            }))
        }

        setTitle(null, null)
        // The collapsing part scrolls away with the list but stops at its collapsed height, and it
        // snaps to fully open or fully collapsed.
        collapsingToolbarLayoutLP.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL

        menuNav.visibility = View.VISIBLE
        categoryHeaderHolder.visibility = View.VISIBLE

        // Waits for the first layout pass so that holder and homeIcon have real positions, then
        // removes itself so the offset listener is added only once.
        holder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The pivot at the left, vertical centre keeps the title's left edge fixed while
                // it scales.
                holder.pivotX = 0f
                holder.pivotY = holder.height / 2f
                val leftOfTitle =  ViewUtils.getViewAbsLocation(holder, view.context as Activity).left
                val rightOfIcon = ViewUtils.getViewAbsLocation(homeIcon, view.context as Activity).right
                // Horizontal gap the title must close to sit next to the home icon. For example, a
                // title left of 200 and an icon right of 120 give deltaX = 80.
                val deltaX = leftOfTitle - rightOfIcon

                // Shrinks the title towards the home icon and fades the section icon while collapsing
                appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
                    val coef = 1 - Math.abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
                    // The title scales from 1.0 down to 0.6; at coef 0.5 it is 0.8.
                    val titleScaleFactor = 0.6F + (1F - 0.6F) * coef

                    // This equals deltaX * (1 - coef). With deltaX 80 and coef 0.5 it is 40, and
                    // at full collapse the title moves the whole 80 pixels left to meet the icon.
                    val xTranslation = -deltaX * coef + deltaX
                    isToolbarCollapsed = coef == 0F

                    appBar.findViewById<View>(R.id.iv_icon).let {
                        it.alpha = coef
                        it.scaleX = coef
                        it.scaleY = coef
                    }

                    followButton.alpha = coef

                    holder.translationX = -xTranslation
                    holder.scaleX = titleScaleFactor
                    holder.scaleY = titleScaleFactor
                })

                holder.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        appBarLayout.setBackgroundColor(view.context.getColor(R.color.colorNavigationBar))

        val sectionIconResId = HomeFeedSectionFlowObjectViewHolder.getIconForSection(section.type, section.name)
        // The section icon is tinted with the section colour and shown only when a resource exists
        // and the screen is not an interest.
        if (sectionIconResId != null && !dataProvider.isInterest) {
            toolbarIcon.setImageResource(sectionIconResId!!)
            toolbarIcon.visibility = View.VISIBLE
            toolbarIcon.drawable.setTint(HomeFeedSectionFlowObjectViewHolder.getColorForSection(section.name, view.context))
        } else {
            toolbarIcon.visibility = View.GONE
        }

        toolbarTitle.text = section.title
        // The subtitle shows the provider's country and is hidden when the country is null.
        dataProvider.country?.let {
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = it
        } ?: run {
            toolbarSubtitle.visibility = View.GONE
        }

        // With both scrims cleared, collapsing draws no overlay, and the plain navigation bar
        // colour set above stays visible.
        collapsingToolbarLayout.contentScrim = null
        collapsingToolbarLayout.statusBarScrim = null

        // The adapter calls onDataLoadingComplete when loading finishes, and that is where the
        // scroll position is restored.
        adapter = FlowAdapter(dataProvider, listener, getPdfDocumentController(), getArticlePreviewLayoutManager(), mode,true) { onDataLoadingComplete() }
        recyclerView?.let {
            it.adapter = adapter
        }

        // The layout manager is captured once here; if recyclerView is null, no tracking is set
        // up.
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Update current visible article
                val currentVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
                // A -1 position means nothing is visible. Otherwise the article at the first
                // visible row is saved under section.id for restoring later.
                if (currentVisible != -1) {
                    val article: Article? = adapter.getArticleFromLayout(currentVisible)
                    article?.let { viewModel.scrollArticles[section.id] = it }
                }
            }
        })
    }

    override fun setHomeIcon(resId: Int, isBack: Boolean, onClickListener: View.OnClickListener?) {
        super.setHomeIcon(resId, isBack, onClickListener)
        // Replaces the listener set by super, so every home-icon tap goes through delegateClick
        // and clears this section's caches.
        homeIcon.setOnClickListener { delegateClick(onClickListener, this, it) }
    }

    private fun onDataLoadingComplete() {
        var isEmpty = true

        // The list counts as empty when every item has view type 12 or 6. With zero items, isEmpty
        // stays true.
        for (i in 0 until adapter.itemCount) {
            val itemViewType = adapter.getItemViewType(i)
            if (itemViewType != 12 && itemViewType != 6) {
                isEmpty = false
                break
            }
        }

        (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(adapter.getArticleLayoutPosition(viewModel.scrollArticles[section.id]), 0)

        val tvEmpty = requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder)
        // The placeholder text depends on whether this is an interest; then exactly one of the
        // placeholder and the list is shown.
        tvEmpty.setText(
                if (dataProvider.isInterest) R.string.couldnt_find_any_stories
                else R.string.newsfeed_recommended_card_halfempty)
        tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override val menuNavItems: ArrayList<CommonListItem>
        get() {
        val commonListItems = super.menuNavItems
        // While expanded, the follow button is visible, so only the base items are returned. Once
        // collapsed, the button has faded to alpha 0, and the menu offers the follow toggle
        // instead.
        if (!isToolbarCollapsed) {
            return commonListItems
        }
        if (dataProvider.isInterest && dataProvider.interestId != null) {
            val navigationMenuController = HomeFeedViewNavigationMenuController.instance
            val isFollowingInterest = navigationMenuController.isFollowingInterest(dataProvider.interestId.toInt())
            val textString: String = if (isFollowingInterest) resources.getString(R.string.following) else resources.getString(R.string.follow)
            commonListItems.add(CommonListItem(0, R.drawable.ic_follow_boxed, textString, null) { _, _, _ ->
                navigationMenuController.updateInterest(dataProvider.interestId.toInt(), !isFollowingInterest) { onFollowError() }
                // The action window is dismissed right after the toggle request is sent, without
                // waiting for its result.
                mActionWindow.dismiss()
            })
        }
        return commonListItems
    }

    internal fun onFollowError() {
        // Shown by both follow paths when updateInterest reports a failure.
        Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show()
    }
}
