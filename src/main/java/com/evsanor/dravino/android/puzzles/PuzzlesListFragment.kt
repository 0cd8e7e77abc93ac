/*
 * Shows puzzle games in a grid, each with its issues and a status, and opens a web viewer when one
 * is tapped. onCreateView injects dependencies and binds the views. onViewCreated creates the view
 * model, starts two collectors that run only while resumed, and registers a result listener.
 * onResume then asks for puzzles. The list flow fills the adapter, and the web item flow navigates
 * and then reports the click as handled. viewModel is lateinit, so it must be set in onViewCreated
 * before onResume or any click reads it.
 */
package com.evsanor.dravino.android.puzzles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.setFragmentResultListener
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PuzzlesAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PuzzlesListFragment : BaseFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Read once, when the fragment is constructed, from the ServiceLocator instance.
     */
    private val navigationController = ServiceLocator.getInstance().navigationController

    private var progressBar: ProgressBar? = null
    private var puzzleList: RecyclerView? = null
    private var toolbar: Toolbar? = null
    lateinit var viewModel: PuzzleListViewModel
    private var searchIcon: ImageView? = null

    /**
     * A tap only asks the view model to build the game URL. Navigation happens later, when
     * gameWebItem emits in collectGameWebItem.
     */
    val puzzleItemListener = object : PuzzlesAdapter.PuzzlesListener {
        override fun onPuzzleClicked(puzzle: GameTitleDto, issue: GameIssueDto) {
            viewModel.constructGameWebviewUrl(puzzle, issue)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?) = PuzzlesListFragment().apply { arguments = bundle }
    }

    private fun collectGameWebItem() {
        val gameWebItem = viewModel.gameWebItem
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the fragment pauses and restarts on each resume. collectLatest
            // cancels an unfinished handler when a newer value arrives.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                gameWebItem.collectLatest {
                    it.data()?.let { gameUrl ->
                        val bundle = Bundle()
                        bundle.putString("WEB_URL", gameUrl.url)
                        bundle.putParcelable(
                            "GAME_DATA",
                            gameUrl
                        )
                        navigationController.openWebViewer(dialogRouter, bundle)
                        // Called only after the viewer has been opened, so the view model learns
                        // that this emitted item was used.
                        viewModel.onGameClickHandled()
                    }
                }
            }
        }
    }

    private fun collectPuzzleCarousel() {
        val puzzleCarousel = viewModel.puzzleList
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                puzzleCarousel.collectLatest {
                    // Each title becomes one grid item. For example, title id 7 with issues [a, b]
                    // gets both issues and the status stored under b.id as text. A title with no
                    // issues gives a null id, whose toString is "null", and that string is then
                    // used as the lookup key.
                    it.data()?.let { games ->
                        val items = games.gameTitles.map { item ->
                            HubItem.Puzzle(
                                item,
                                games.titleIssues[item.id],
                                // Status is looked up by the id of the title's latest issue
                                games.titleIssues[item.id]?.lastOrNull()?.id.toString().let { id ->
                                    games.issueStates?.get(id)?.status
                                }
                            )
                        }
                        (puzzleList?.adapter as PuzzlesAdapter).submitList(items)
                        // The adapter here is the PuzzlesAdapter set in bindView.
                        progressBar?.toGone()
                    }
                    // This is checked after the data branch, so a state that has data and is still
                    // loading leaves the progress bar visible.
                    if (it.isLoading()) {
                        progressBar?.toVisible()
                    }
                }
            }
        }
    }

    private fun initUpdateCallback() {
        // When dialogRouter is null, no listener is registered, and game updates never refresh the
        // states.
        dialogRouter?.let {
            // Refresh issue states when a game reports an update
            it.setFragmentResultListener("game_update_key") { _, args ->
                if (args.getBoolean("game_update_key", false)) {
                    // The result bundle carries its flag under the same key as the request. Only a
                    // true value triggers the refetch.
                    viewModel.fetchIssueStates()
                }
            }
        }
    }

    fun bindView(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        // Back navigation pops the router fragment's back stack rather than this fragment's own
        // manager.
        toolbar?.setNavigationOnClickListener { routerFragment?.popBackStack() }

        searchIcon = view.findViewById(R.id.searchIcon)
        searchIcon?.setOnClickListener {
            // Opens search with a new empty filter each time.
            pageController.openSearch(
                routerFragment,
                false,
                createEmptyFilter(),
                false
            )
        }

        view.findViewById<TextView>(R.id.description).text =
            getString(R.string.puzzles_carousel_description)

        puzzleList = view.findViewById(R.id.puzzleList)
        puzzleList?.let {
            // The column count comes from resources, so it can differ between configurations.
            it.layoutManager = GridLayoutManager(
                requireContext(),
                view.resources.getInteger(R.integer.game_grid_columns)
            )

            it.addItemDecoration(
                VerticalSpacesItemDecoration(
                    view.resources.getDimensionPixelOffset(
                        R.dimen.game_grid_vertical_spacing
                    )
                )
            )

            it.addItemDecoration(
                HorizontalSpacesItemDecoration(
                    view.resources.getDimensionPixelOffset(
                        R.dimen.game_grid_horizontal_spacing
                    )
                )
            )
            it.adapter = PuzzlesAdapter(puzzleItemListener)
        }
        progressBar = view.findViewById(R.id.progress)
    }

    fun initViewModel() {
        // Scoped to this fragment's viewModelStore. The factory must already be injected, which
        // onCreateView does.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PuzzleListViewModel::class.java)
        observeViewModel()
    }

    fun observeViewModel() {
        collectPuzzleCarousel()
        collectGameWebItem()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Injection runs before any view binding, because initViewModel later needs
        // viewModelProvider.
        PublicationsControllerComponent.component.inject(this)
        val view = inflater.inflate(R.layout.puzzles_list, container, false)
        bindView(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Puzzles are fetched on every resume, so the list reloads after returning from a game or
        // from search.
        viewModel.fetchPuzzles()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom insets are not applied to this view.
        view.applyWindowInsets(disableBottom = true)
        initViewModel()
        initUpdateCallback()
    }
}
