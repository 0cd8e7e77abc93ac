/*
 * Shows a list of similar articles under a collapsing app bar. On attach, the fragment injects its
 * dependencies, builds its view model and hands it the article. On view creation, it starts
 * collecting view states while resumed, asks the view model to set up its data provider, binds the
 * toolbar views, sets their starting visibility and scroll flags, and wires the collapse
 * animation. When the view model reports an initialized data provider, the toolbar title is filled
 * and a FlowAdapter is put on the recycler view.
 */
package com.evsanor.dravino.android.flow.dataprovider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.R
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.flow.dataprovider.DataProviderContract.ViewAction
import com.evsanor.dravino.android.flow.dataprovider.DataProviderContract.ViewState
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.view.ViewUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DataProviderFragment : FlowFragment() {
    /**
     * Handed to the view model in onAttach, so it must be set before the fragment attaches.
     */
    var article: Article? = null
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var lCollapsingToolbar: CollapsingToolbarLayout
    private lateinit var ivToolbarIcon: ImageView
    private lateinit var ivToolbarSearch: ImageView
    private lateinit var tvToolbarTitle: TextView
    private lateinit var llHolder: LinearLayout
    private lateinit var tvToolbarSubtitle: TextView
    private lateinit var vToolbarExtender: View
    private lateinit var vCategoryHeaderHolder: View
    private lateinit var bFollowButton: Button
    lateinit var viewModelProvider: ViewModelProvider.Factory
    internal lateinit var viewModel: DataProviderViewModel
    /**
     * Passed to the FlowAdapter built in initRecycler.
     */
    override var mode = FlowMode.Similar

    /**
     * Waits for the first layout pass so the holder's height and screen position are known before
     * the collapse animation uses them.
     */
    private fun initHolderObserver(view: View) {
        llHolder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                llHolder.pivotX = 0f
                // Pivot at the left edge and vertical centre, so scaling shrinks the holder toward
                // its left side.
                llHolder.pivotY = llHolder.height / 2.0f
                // i is the horizontal gap between the home icon's right edge and the holder's left
                // edge; collapsing slides the holder across this gap.
                val i = ViewUtils.getViewAbsLocation(
                    llHolder, view.context as Activity
                ).left - ViewUtils.getViewAbsLocation(homeIcon, view.context as Activity).right
                // Fade the icon and shrink the title holder towards the home icon as the app bar collapses
                appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout: AppBarLayout, verticalOffset: Int ->
                    val quotient = 1 - Math.abs(verticalOffset.toFloat() / (appBarLayout.totalScrollRange).toFloat())
                    // Scale runs from 1.0 when expanded down to 0.6 when collapsed; at quotient
                    // 0.5 it is 0.8.
                    val size = 0.6f + (1 - 0.6f) * quotient
                    // delta equals i * (1 - quotient); with i = 48 and quotient 0.5, delta is 24
                    // and the holder moves 24 pixels left.
                    val delta: Float = -i * quotient + i
                    val imageView = layout.findViewById<View>(R.id.iv_icon)
                    imageView.alpha = quotient
                    imageView.scaleX = quotient
                    imageView.scaleY = quotient
                    bFollowButton.alpha = quotient
                    llHolder.translationX = -delta
                    llHolder.scaleX = size
                    llHolder.scaleY = size
                })
                // Removing the layout listener after its first call means only one offset listener
                // is added; otherwise every layout pass would stack another one.
                llHolder.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun initRecycler(dataProvider: SimilarArticlesDataProvider) {
        tvToolbarTitle.text = dataProvider.title
        adapter = FlowAdapter(
            dataProvider,
            listener,
            getPdfDocumentController(),
            getArticlePreviewLayoutManager(),
            mode,
            true,
            null
        )
        // If there is no recycler view, the adapter is still assigned to the fragment but shown
        // nowhere.
        val recyclerView = recyclerView ?: return
        recyclerView.adapter = adapter
    }

    private fun initViewModel() {
        val stateFlow = viewModel.viewStateFlow
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view is resumed and stops below that state;
            // collectLatest drops an unfinished state when a newer one arrives. Because this is
            // after onViewCreated, the views bound in initViews are ready when states are handled.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stateFlow.collectLatest { viewState: DataProviderContract.ViewState ->
                    processViewState(
                        viewState
                    )
                }
            }
        }
        // Sent right after the collector is launched, before the views are bound.
        sendNewAction(ViewAction.InitDataProvider)
    }

    private fun initViews(view: View) {
        ivToolbarIcon = view.findViewById(R.id.iv_icon)
        ivToolbarSearch = view.findViewById(R.id.search)
        tvToolbarTitle = view.findViewById(R.id.tv_title)
        llHolder = view.findViewById(R.id.title_holder)
        tvToolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        vCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        bFollowButton = view.findViewById(R.id.follow_button)
        appBarLayout = view.findViewById(R.id.article_flow_appbar)
        lCollapsingToolbar = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        vToolbarExtender = view.findViewById(R.id.toolbar_extender)
    }

    fun processViewState(viewState: ViewState) {
        // Only OnDataProviderInitialized is acted on here.
        when (viewState) {
            is ViewState.OnDataProviderInitialized -> initRecycler(viewState.dataProvider)
        }
    }

    private fun sendNewAction(action: ViewAction) {
        viewModel.processViewAction(action)
    }

    private fun setViewInitState(view: View) {
        // The search icon is hidden when a search fragment is already in the back stack.
        ivToolbarSearch.visibility =
            if (viewModel.navigationController.hasSearchFragmentInBackstack(
                    view.context,
                    routerFragment
                )
            ) View.GONE else View.VISIBLE
        vToolbarExtender.visibility = View.GONE
        searchView.visibility = View.GONE
        menuNav.visibility = View.VISIBLE
        vCategoryHeaderHolder.visibility = View.VISIBLE
        ivToolbarIcon.visibility = View.GONE
        tvToolbarSubtitle.visibility = View.GONE
        setTitle(null, null)
        (lCollapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                // These flags let the collapsing toolbar scroll away until only its collapsed
                // height remains, then snap fully open or shut.
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        // With both scrims cleared, no colour overlay appears as the bar collapses.
        lCollapsingToolbar.setContentScrim(null)
        lCollapsingToolbar.setStatusBarScrim(null)
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before the view model lookup, since injection sets viewModelProvider.
        FlowComponent.component.inject(this)
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(DataProviderViewModel::class.java)
        viewModel.article = article
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist (from onAttach) and initHolderObserver needs the views bound
        // by initViews.
        initViewModel()
        initViews(view)
        setViewInitState(view)
        initHolderObserver(view)
        hideTitleCurrentPosition()
    }
}
