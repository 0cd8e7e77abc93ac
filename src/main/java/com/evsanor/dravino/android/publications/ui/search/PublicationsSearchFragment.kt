/*
 * Shows a search screen for publications, with results driven by a view model through state and
 * effect flows. After injection in onAttach, initViews creates the view model from the fragment
 * arguments and restores the saved query into the search view. It then sends every text change to
 * the view model as a SearchCharacter action. While the view is resumed it renders states as
 * progress, error text, a result list or an empty-result message, and handles the NavigateBack
 * effect. Vertical scrolling of the list, or a dialog router attach event, clears the search
 * focus.
 */
package com.evsanor.dravino.android.publications.ui.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.analytics.AnalyticsHelper
import com.evsanor.dravino.android.publications.databinding.FragmentPublicationsSearchBinding
import com.evsanor.dravino.android.publications.vm.SearchResultVM
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.SearchView
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class PublicationsSearchFragment :
    BaseBindingFragment<FragmentPublicationsSearchBinding>() {

    /**
     * Set by inject in onAttach; initializeViewModel reads it, so injection must happen first.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: PublicationsSearchViewModel
    /**
     * Uses binding, so it is registered in initViews and removed in onDestroyView to keep it from
     * running without a view.
     */
    private val dialogRouterChangeListener = SimpleFragmentListener().apply {
        onAttached { _, _, _ ->
            binding.searchSearch.clearSearchFocusIfNeeded()
        }
    }

    override val bindingInflater: (
            LayoutInflater,
            ViewGroup?,
            Boolean
    ) -> FragmentPublicationsSearchBinding = FragmentPublicationsSearchBinding::inflate

    /**
     * Injection follows super.onAttach and comes before initViews, which needs viewModelProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        PublicationsControllerComponent
            .component
            .inject(this)
    }

    override fun FragmentPublicationsSearchBinding.initViews() {
        // Must run first because bindSearchView reads viewModel.searchQuery and the collectors
        // start here.
        initializeViewModel()
        val startSpacing = resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
        searchPublicationsView.setTopOffset(startSpacing)
        addOnScrollListener()
        bindSearchView()
        getDialogRouter()?.addChangeListener(dialogRouterChangeListener)
    }

    private fun addOnScrollListener() {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only vertical movement clears focus; horizontal scrolls and zero-delta callbacks
                // do not.
                if (dy != 0) {
                    binding.searchSearch.clearSearchFocusIfNeeded()
                }
            }
        }.apply {
            binding.searchPublicationsView.itemsRecycler.addOnScrollListener(this)
        }
    }

    private fun bindSearchView() {
        binding.searchSearch.apply {
            // Refills the field from the view model's query, which survives view recreation.
            setText(viewModel.searchQuery)
            requestSearchFocus()
            listener = object : SearchView.Listener {
                override fun onSubmit() {}

                override fun onFocusCleared() {}

                override fun onClear() {}

                // Each keystroke becomes an action; no debouncing is done here.
                override fun onTextChanged(text: String) {
                    viewModel.setAction(PublicationSearchContract.Action.SearchCharacter(text))
                }
            }
            showBackIcon = true
            // Both the magnifier, which is shown as a back icon, and the close button send
            // OnBackPressed. Leaving the screen happens only when the view model answers with the
            // NavigateBack effect.
            overrideMagIconClick {
                viewModel.setAction(PublicationSearchContract.Action.OnBackPressed)
            }
            overrideSearchCloseClick {
                viewModel.setAction(PublicationSearchContract.Action.OnBackPressed)
            }
        }
    }

    private fun handleEmptySearchResult() {
        // The format string gets the current query as its argument. Binding an empty list clears
        // any earlier results, while the status view shows the message.
        val emptyText = String.format(
            getString(R.string.onboarding_error_searching_publications),
            viewModel.searchQuery
        )
        binding.searchPublicationsView.apply {
            bind(emptyList(), viewModel.baseUrl, viewModel.getFilter().mode)
        }
        binding.searchLoadingStatusView.showText(emptyText)
    }

    /**
     * Makes the list visible again, since Loading and SearchError set it gone.
     */
    private fun handleSearchResult(result: SearchResultVM) {
        val newspapers = result.newspapers
        binding.searchLoadingStatusView.hideElements()
        binding.searchPublicationsView.apply {
            bind(newspapers, viewModel.baseUrl, viewModel.getFilter().mode)
            this.toVisible()
        }
    }

    private fun initializeViewModel() {
        // Scoped to this fragment's viewModelStore, so the instance outlives view recreation but
        // not the fragment.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsSearchViewModel::class)
        // A missing filter falls back to NewspaperFilter with Mode.All, and a missing titles flag
        // falls back to false.
        viewModel.init(
            args.getParcelable<NewspaperFilter>(KEY_FILTER)
                ?: NewspaperFilter(NewspaperFilter.Mode.All),
            args.getBoolean(
                KEY_SHOW_ONLY_TITLES, false
            )
        )
        val viewState = viewModel.viewState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while RESUMED; it is cancelled on pause and restarted on
            // resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collectLatest { state ->
                    processViewState(state)
                }
            }
        }
        val effect = viewModel.effect
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Effects are collected only while resumed, so an effect emitted while paused is
                // handled only if the flow still delivers it on resume.
                effect.collectLatest { effect ->
                    processViewEffect(effect)
                }
            }
        }
        // The observer only logs, but it keeps searchResult active while this fragment's view
        // lifecycle is started.
        viewModel.searchResult.observe(viewLifecycleOwner) {
            Timber.v("Search observing start")
        }
    }

    fun processViewEffect(effect: PublicationSearchContract.Effect) {
        when (effect) {
            PublicationSearchContract.Effect.NavigateBack -> {
                activity?.onBackPressed()
            }
        }
    }

    fun processViewState(state: PublicationSearchContract.State) {
        // Analytics are sent on every state, including Loading and Idle, using the current filter
        // and query.
        AnalyticsHelper.trackAction(requireActivity(), viewModel.getFilter(), viewModel.searchQuery)
        when (state) {
            PublicationSearchContract.State.Loading -> {
                binding.searchPublicationsView.toGone()
                binding.searchLoadingStatusView.showProgress()
            }

            PublicationSearchContract.State.Idle -> {
                binding.searchLoadingStatusView.hideElements()
            }

            is PublicationSearchContract.State.SearchError -> {
                binding.searchPublicationsView.toGone()
                // canTryAgain is passed through to the status view with the error text.
                binding.searchLoadingStatusView.showText(state.error, state.canTryAgain)
            }

            is PublicationSearchContract.State.SearchResultProvided -> {
                // A non-empty list is rendered; an empty one shows the no-results message with the
                // query.
                if (!state.result.newspapers.isEmpty()) {
                    handleSearchResult(state.result)
                    binding.searchLoadingStatusView.hideElements()
                } else {
                    handleEmptySearchResult()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addChangeListener call made in initViews.
        getDialogRouter()?.removeChangeListener(dialogRouterChangeListener)
    }

    companion object {
        const val KEY_SHOW_ONLY_TITLES = "onlyTitles"
        const val KEY_FILTER = "filter"

        /**
         * The bundle, which may be null, becomes the arguments that initializeViewModel reads
         * under KEY_FILTER and KEY_SHOW_ONLY_TITLES.
         */
        fun newInstance(bundle: Bundle?): PublicationsSearchFragment {
            return PublicationsSearchFragment().apply {
                arguments = bundle
            }
        }
    }
}
