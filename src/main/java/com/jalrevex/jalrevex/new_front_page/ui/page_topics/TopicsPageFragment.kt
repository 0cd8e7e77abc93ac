/*
 * Shows a section's topics as horizontally paged cards with tabs, and gates them behind an access
 * check. The view model drives the screen: its topics feed the adapter through updatePages, and
 * hasAccess toggles an overlay that dims the pages and turns off tabs and horizontal scrolling
 * through CustomLinearLayoutManager. Tapping a topic scrolls to its page and then opens the detail
 * screen through detailLauncher, whose OK result refreshes the topics and restores the position.
 * Read-later taps go to the view model, which calls back either to show a login popup or to
 * refresh the item and record analytics. newInstance stores the section and the top padding as
 * arguments, and the lazy properties read them back.
 */
package com.jalrevex.jalrevex.new_front_page.ui.page_topics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.domains.section.Section
import com.jalrevex.jalrevex.new_front_page.domain.Topic
import com.jalrevex.jalrevex.new_front_page.ui.topics_detail.TopicsDetailActivity
import com.jalrevex.jalrevex.ui.view.activity.AuthenticationActivity
import com.jalrevex.jalrevex.ui.view.activity.SubscriptionsActivity
import com.jalrevex.jalrevex.ui.view.uiutil.NotParcelled
import f4.LocationState
import i3.ViewModelFactoryProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import n2.PopupTopicBinding
import n2.TopicsPageBinding
import p3.parseHtml
import p4.AnalyticsTracker
import q4.BaseActivity
import s2.collectIn
import s2.dim
import s2.hasReadLaterExtra
import s2.scrollToPosition
import s2.share
import s2.shouldSkip
import s2.undim
import s4.openUrl
import u3.fadeIn
import w4.BaseFragment
import z2.TopicsPageViewModel
import a2.MeteredContentType
import a3.TopicsPagesAdapter
import e3.RecyclerTabsMediator

class TopicsPageFragment : BaseFragment() {

    /**
     * Must be assigned before viewModel is first read, which happens in setupViews, because the
     * lazy viewModel passes it to ViewModelProvider.
     */
    lateinit var viewModelFactory: ViewModelFactoryProvider<TopicsPageViewModel>

    /**
     * Decodes the string that newInstance stored with NotParcelled.setValue. A missing or empty
     * argument throws on first access, not when the fragment is created.
     */
    private val section: Section by lazy {
        val sectionJson = arguments?.getString("ARG_SECTION")
        if (sectionJson.isNullOrEmpty())
            throw IllegalArgumentException("Debes proveer el argumento ARG_ACTION_SET")
        NotParcelled.getValue(sectionJson, Section::class.java)
    }

    /**
     * Falls back to 0 when the argument is absent. setupViews uses it as the list's top padding.
     */
    private val contentTopPadding: Int by lazy {
        (arguments?.getInt("ARGUMENT_EXTRAPADDING", 0)) ?: 0
    }

    /**
     * Created on first access and then cached, so every later call shares one TopicsPageViewModel
     * scoped to this fragment.
     */
    val viewModel: TopicsPageViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TopicsPageViewModel::class.java)
    }

    private lateinit var topicsPagesAdapter: TopicsPagesAdapter

    private lateinit var binding: TopicsPageBinding


    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the CREATED state. Only an OK result with the
     * read-later extra triggers a refresh and a re-scroll.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && it.data.hasReadLaterExtra()) {
            viewModel.refreshTopics(section)
            lifecycleScope.launch {
                delay(10)
                if (it.data?.hasExtra("RESULT_CURRENT_POSITION") == true) {
                    // Adds one to the returned position, the same offset used by
                    // updateReadLaterIcon and onTopicClick. For example, a result of 2 scrolls to
                    // page 3.
                    val currentPosition = it.data!!.getIntExtra("RESULT_CURRENT_POSITION", 0) + 1
                    binding.pages.scrollToPosition(currentPosition, true)
                } else {
                    // With no position in the result, the scroll goes back to the first completely
                    // visible page, so the view stays put after the refresh.
                    val layoutManager = (binding.pages.layoutManager as LinearLayoutManager)
                    val firstItemPosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                    binding.pages.scrollToPosition(firstItemPosition, true)
                }
            }
        }
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = TopicsPageBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Does nothing unless the host is a BaseActivity. The edition picks the metered content type,
     * and any unlisted edition falls back to METERED_CONTENT, the same value as "españa".
     */
    private fun openRegistration() {
        val activity = activity
        if (activity is BaseActivity) {
            activity.navigator.navigate(
                activity, AuthenticationActivity::class.java, activity,
                AuthenticationActivity.createBundle(
                    AuthenticationActivity.Companion.Type.LOGIN,
                    when (viewModel.edition) {
                        "english" -> MeteredContentType.METERED_CONTENT_ENGLISH
                        "españa" -> MeteredContentType.METERED_CONTENT
                        "mexico" -> MeteredContentType.METERED_CONTENT_MEXICO
                        "america" -> MeteredContentType.METERED_CONTENT_AMERICA
                        "colombia" -> MeteredContentType.METERED_CONTENT_COLOMBIA
                        "chile" -> MeteredContentType.METERED_CONTENT_CHILE
                        "argentina" -> MeteredContentType.METERED_CONTENT_ARGENTINA
                        else -> MeteredContentType.METERED_CONTENT
                    },
                    "REGCONTADORAPP"
                ),
                4
            )
        }
    }

    /**
     * An empty list is ignored, so the content stays hidden (setupViews sets it GONE) until the
     * first non-empty list fades it in over 400 ms.
     */
    private fun updatePages(topics: List<Topic>) {
        if (topics.isEmpty())
            return
        topicsPagesAdapter.setTopics(topics)
        binding.content.fadeIn(400L)
    }

    /**
     * setupViews must run first because the observers call updatePages and updateRestriction,
     * which use the lateinit adapter and the layout manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeViewModel()
    }

    /**
     * Builds the adapter from the view model's texts and sponsorship data and passes it this
     * fragment's handlers for topic, sponsor, read-later and share taps.
     */
    private fun setupViews() {
        val userName = LocationState.currentUser()?.name ?: ""
        topicsPagesAdapter = TopicsPagesAdapter(
            ::onTopicClick,
            userName,
            viewModel.texts,
            viewModel.coverSponsorships,
            viewModel.topSponsorships,
            viewModel.closingSponsorships,
            ::onSponsorClicked,
            topicClick = ::onReadLaterClick,
            onShareClick = ::onSharedClick
        )

        binding.content.visibility = View.GONE
        binding.pages.apply {
            layoutManager = createLayoutManager()
        }
        binding.pages.adapter = topicsPagesAdapter

        // Para mostrar los tabs
        RecyclerTabsMediator(binding.pages, binding.tabs)
        // clipToPadding is false, so pages can draw into the top padding area instead of being cut
        // off at it.
        binding.pages.setPadding(0, contentTopPadding, 0, 0)
        binding.pages.clipToPadding = false

        // Reports the last page once per reach. For example, with 5 items the last index is 4, and
        // an idle state with item 4 fully visible tracks and sets the flag. Any other idle state
        // clears the flag.
        binding.pages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var reachedEnd = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                    val totalItemCount = layoutManager.itemCount.minus(1)
                    val lastItemCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (!reachedEnd && lastItemCompletelyVisible >= totalItemCount) {
                        analytics.trackLastPageReached()
                        reachedEnd = true
                    } else {
                        reachedEnd = false
                    }
                }
            }
        })
    }

    /**
     * Observers are attached before refreshTopics, so the first load reaches updatePages and
     * updateRestriction. Errors are only printed and loading states are ignored.
     */
    private fun observeViewModel() {
        viewModel.error.collectIn(viewLifecycleOwner.lifecycleScope) {
            println(it)
        }

        viewModel.topics.observe(viewLifecycleOwner) {
            updatePages(it)
        }

        viewModel.loading.collectIn(viewLifecycleOwner.lifecycleScope) {
            // No se muestra el estado de carga
        }

        viewModel.hasAccess.collectIn(viewLifecycleOwner.lifecycleScope) {
            updateRestriction(it)
        }
        viewModel.refreshTopics(section)
    }

    /**
     * With access, the overlay is hidden and the adapter gets the current user name. Without
     * access, the overlay texts come from restrictionStory in the view model's language, with ""
     * for any missing entry. The cast is a safe cast, so a different layout manager leaves
     * scrolling unchanged.
     */
    private fun updateRestriction(hasAccess: Boolean) {
        if (hasAccess) {
            binding.restriction.root.isVisible = false
            binding.content.undim()
            binding.tabs.isEnabled = true
            topicsPagesAdapter.setUserName(LocationState.currentUser()?.name ?: "")
            (binding.pages.layoutManager as? CustomLinearLayoutManager)?.setScrollEnabled(true)
        } else {
            viewModel.restrictionStory?.let {
                binding.restriction.title.text = it.title?.get(viewModel.language) ?: ""
                binding.restriction.subtitle.text = it.subtitle?.get(viewModel.language) ?: ""
                binding.restriction.cta.text = it.cta?.get(viewModel.language) ?: ""
                binding.restriction.link.text = parseHtml(it.link?.get(viewModel.language) ?: "")
            }
            binding.restriction.root.isVisible = true
            binding.restriction.cta.setOnClickListener {
                openSubscriptions()
            }
            binding.restriction.link.setOnClickListener {
                openRegistration()
            }
            binding.content.dim()
            binding.tabs.isEnabled = false
            (binding.pages.layoutManager as? CustomLinearLayoutManager)?.setScrollEnabled(false)
        }
    }

    /**
     * Like openRegistration, this does nothing unless the host activity is a BaseActivity.
     */
    private fun openSubscriptions() {
        val activity = activity
        if (activity is BaseActivity) {
            val bundle = SubscriptionsActivity.createBundle(SubscriptionsActivity.Companion.Type.USER_PROFILE, 4)
            activity.navigator.navigate(activity, SubscriptionsActivity::class.java, activity, bundle)
        }
    }

    fun createLayoutManager() = CustomLinearLayoutManager(
        requireContext(),
        LinearLayoutManager.HORIZONTAL,
        false
    )

    /**
     * Places the popup above the anchor view. The popup is measured first at full screen width
     * with unbounded height so its height is known before it is shown.
     */
    private fun showPopupMenu(view: View) {
        val layoutInflater = LayoutInflater.from(context)
        val popupBinding = PopupTopicBinding.inflate(layoutInflater)
        val popupView = popupBinding.root

        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        val focusable = true // lets taps outside the popup also dismiss it
        val popupWindow = PopupWindow(popupView, width, height, focusable)
        popupBinding.loginButton.setOnClickListener {
            onLoginClick(popupWindow, view)
        }
        popupBinding.closeButton.setOnClickListener {
            popupWindow.dismiss()
        }

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val offsetKeepers = 0.minus(view.height)
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(requireContext().resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val offsetSubscription = 0.minus(popupView.measuredHeight)
        val offsetHeader = 0.minus(requireContext().resources.getDimensionPixelSize(R.dimen.toolbar_height))
        val x = location[0]
        // y is the anchor's top minus the anchor height, the popup height and the toolbar height.
        // For example, 1500 − 100 − 300 − 150 gives 950.
        val y = location[1].plus(offsetKeepers + offsetSubscription + offsetHeader)

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y)
    }

    private fun onLoginClick(popupWindow: PopupWindow, view: View) {
        popupWindow.dismiss()
        openRegistration()
    }


    /**
     * Topics for which shouldSkip is true are left alone. Otherwise the adapter position is
     * shifted by one, and that page is redrawn and its tab selected.
     */
    private fun updateReadLaterIcon(topic: Topic) {
        if (topic.shouldSkip()) {
            return
        }
        val index = topicsPagesAdapter.positionOf(topic) + 1
        topicsPagesAdapter.notifyItemChanged(index)
        binding.tabs.getTabAt(index)?.select()
    }

    private fun onReadLaterAdded(topic: Topic) {
        updateReadLaterIcon(topic)
        analytics.trackReadLaterAdded("${topic.title} | Daily Brief | DAILY NEWS")
    }

    private fun onReadLaterRemoved(topic: Topic) {
        updateReadLaterIcon(topic)
        analytics.trackReadLaterRemoved("${topic.title} | Daily Brief | DAILY NEWS")
    }

    /**
     * A null isInReadLater counts as not saved, so the tap adds the topic. For an add, the first
     * callback shows the login popup anchored at the tapped view and the second handles a
     * successful add. Which one runs is up to the view model.
     */
    fun onReadLaterClick(topic: Topic, view: View) {
        if (topic.isInReadLater == true) {
            viewModel.removeReadLater(topic) {
                onReadLaterRemoved(topic)
            }
        } else {
            viewModel.addReadLater(
                topic,
                {
                    showPopupMenu(view)
                },
                {
                    onReadLaterAdded(topic)
                }
            )
        }
    }


    /**
     * Shares the topic and records the share with its title and uri.
     */
    fun onSharedClick(topic: Topic) {
        val context = requireContext()
        topic.share(context)
        analytics.trackShare("${topic.title} | Daily Brief | DAILY NEWS", topic.uri)
    }

    /**
     * The cast is unchecked, so the host activity must be a BaseActivity here.
     */
    fun onSponsorClicked(url: String) {
        openUrl(url, activity as BaseActivity, forceExternal = false, title = "", section = "")
    }

    /**
     * Ignored while the user has no access. After the scroll to the topic's page (index offset by
     * 1) completes, the detail screen opens through detailLauncher so that its result is handled
     * there.
     */
    fun onTopicClick(topic: Topic) {
        if (!viewModel.hasAccess.value)
            return
        binding.pages.scrollToPosition(viewModel.indexOf(topic, 1), true) {
            if (requireActivity() is BaseActivity) {
                val intent = Intent(requireContext(), TopicsDetailActivity::class.java)
                intent.putExtras(TopicsDetailActivity.createBundle(section, topic))
                detailLauncher.launch(intent)
                this@TopicsPageFragment.requireActivity().overridePendingTransition(R.anim.anim_fade_in_fast, R.anim.anim_fade_out_fast)
            }
        }
    }


    companion object {
        /**
         * Only this factory supplies ARG_SECTION. A fragment created any other way throws the
         * first time section is read.
         */
        fun newInstance(section: Section, contentTopPadding: Int) = TopicsPageFragment().also {
            it.arguments = bundleOf(
                "ARG_SECTION" to NotParcelled.setValue(section),
                "ARGUMENT_EXTRAPADDING" to contentTopPadding
            )
        }
    }

    /**
     * notifyDataSetChanged can reset the tabs, so the selected tab position is saved first and
     * selected again afterwards.
     */
    fun refreshTabs() {
        val tab = binding.tabs.selectedTabPosition
        topicsPagesAdapter.notifyDataSetChanged()
        binding.tabs.getTabAt(tab)?.select()
    }

    /**
     * Each resume refreshes the user in the view model, records a page view and redraws the pages,
     * keeping the selected tab.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshUser()
        AnalyticsTracker.track(context, "https://news.example/brief/")
        refreshTabs()
    }

    /**
     * Clase para permitir desactivar el scroll programáticamente
     */
    class CustomLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * Starts as true, so the pages scroll until updateRestriction turns scrolling off.
         */
        private var scrollEnabled: Boolean = true

        /**
         * No se va a poder hacer scroll si obtenemos false de [scrollEnabled] o si llamamos
         * a super si obtenemos false en [LinearLayoutManager.canScrollHorizontally]
         */
        override fun canScrollHorizontally(): Boolean {
            return scrollEnabled && super.canScrollHorizontally()
        }

        /**
         * Fijamos el valor para habilitar o deshabilitar el scroll
         */
        fun setScrollEnabled(flag: Boolean) {
            this.scrollEnabled = flag
        }
    }
}
