/*
 * Shows one topic detail screen by placing a TopicsDetailFragment in the container, built from
 * either a deeplink string or a section plus topic taken from the intent extras. The view model's
 * topic stream drives the read-later icon, and the share and read-later buttons act on the view
 * model's current topic value. onCreate inflates the binding before setting up swipe-back, loading
 * the fragment and observing the topic, since those steps touch the binding or the lazily read
 * extras. On back, the activity returns the current position as a result when the topic list holds
 * real topics.
 */
package com.jalrevex.jalrevex.new_front_page.ui.topics_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.domains.section.Section
import com.jalrevex.jalrevex.new_front_page.domain.Topic
import com.jalrevex.jalrevex.ui.view.activity.AuthenticationActivity
import com.jalrevex.jalrevex.ui.view.uiutil.NotParcelled
import databinding.ActivityTopicsDetailBinding
import databinding.LoginPopupBinding
import base.BaseActivity
import injection.ViewModelFactoryProvider
import swipeback.SwipeBackHelper
import viewmodel.TopicsDetailViewModel
import metering.MeteredContentType
import eventbus.EventBusRegistry
import helpers.ReadLaterHelper
import helpers.observeIn

class TopicsDetailActivity: BaseActivity() {

    companion object {
        const val ARG_SECTION = "ARG_SECTION"
        const val ARG_TOPIC = "ARG_TOPIC"
        const val ARG_DEEPLINK = "ARG_DEEPLINK"
        const val ARG_SUBTITLE = "ARG_SUBTITLE"

        /**
         * The section is turned into a string with NotParcelled so readSectionExtra can read it
         * back with getStringExtra, while the topic travels as a parcelable for readTopicExtra.
         */
        fun buildTopicBundle(section: Section, topic: Topic, subTitle: String = "Exprés")= bundleOf(
            ARG_TOPIC to topic,
            ARG_SECTION to NotParcelled.serialize(section),
            ARG_SUBTITLE to subTitle
        )

        /**
         * This bundle carries no section or topic, so loadFragment must take its deeplink branch
         * and never touch the section or topic properties, whose readers throw when their extra is
         * absent.
         */
        fun buildDeeplinkBundle(link: String, subTitle: String = "Exprés"
        )= bundleOf(
            ARG_DEEPLINK to link,
            ARG_SUBTITLE to subTitle
        )
    }

    private lateinit var binding: ActivityTopicsDetailBinding
    /**
     * Each extra is read on first access only, so a missing extra throws only if that property is
     * actually used.
     */
    private val section: Section by lazy { readSectionExtra() }
    private val topic: Topic by lazy { readTopicExtra() }
    private val viewModel: TopicsDetailViewModel by lazy { createViewModel() }
    /**
     * An absent deeplink becomes an empty string, which loadFragment treats as no deeplink.
     */
    private val deeplink: String by lazy { readDeeplinkExtra() }

    init {
        // Runs in the constructor, so vector drawables from resources are enabled before onCreate
        // inflates any layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override val containerId: Int = R.id.activity_detail_container_framelayout


    private fun readDeeplinkExtra(): String {
        return intent.getStringExtra(ARG_DEEPLINK).orEmpty()
    }

    private fun readSectionExtra(): Section {
        val sectionResponse = intent.getStringExtra(ARG_SECTION)
        // A null and an empty string are both rejected with IllegalArgumentException.
        if (sectionResponse == null || sectionResponse.isEmpty()) {
            throw IllegalArgumentException("Debes proveer el argumento $ARG_SECTION")
        }
        return NotParcelled.deserialize(sectionResponse, Section::class.java)
    }

    private fun readTopicExtra(): Topic {
        // The !! throws NullPointerException when the bundle holds no topic.
        return intent.getParcelableExtra<Topic>(ARG_TOPIC)!!
    }

    private fun createViewModel(): TopicsDetailViewModel {
        // viewModelFactory is lateinit, so it must be assigned before viewModel is first read, or
        // this line throws UninitializedPropertyAccessException.
        val factory = viewModelFactory
        val viewModelProvider = ViewModelProvider(this, factory)
        return viewModelProvider.get(TopicsDetailViewModel::class.java)
    }

    lateinit var viewModelFactory: ViewModelFactoryProvider<TopicsDetailViewModel>

    fun openLogin() = navigator().start(
        this, AuthenticationActivity::class.java, this, AuthenticationActivity.createBundle(
            AuthenticationActivity.Companion.Mode.LOGIN, when(viewModel.currentLanguage()){
                "english" -> MeteredContentType.METERED_CONTENT_ENGLISH
                "españa" -> MeteredContentType.METERED_CONTENT
                "mexico" -> MeteredContentType.METERED_CONTENT_MEXICO
                "america" -> MeteredContentType.METERED_CONTENT_AMERICA
                "colombia" -> MeteredContentType.METERED_CONTENT_COLOMBIA
                "chile" -> MeteredContentType.METERED_CONTENT_CHILE
                "argentina" -> MeteredContentType.METERED_CONTENT_ARGENTINA
                else -> MeteredContentType.METERED_CONTENT
            }, "REGCONTADORAPP"
        ), 4
    )

    // region Methods

    private fun loadFragment() {
        println(deeplink)
        // replace keeps a single fragment in the container; for example, a bundle from
        // buildDeeplinkBundle("x") yields newInstanceForDeeplink("x") and leaves section and topic
        // unread.
        supportFragmentManager.beginTransaction().replace(containerId, if (deeplink.isNotEmpty()) {
            TopicsDetailFragment.newInstanceForDeeplink(deeplink)
        } else {
            TopicsDetailFragment.newInstance(section, topic)
        }).commit()
    }

    private fun initBinding() {
        binding = ActivityTopicsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews installs empty click handlers; the share and read-later listeners set below
        // replace them.
        setupViews()
        binding.shareButton.setOnClickListener {
            // Both !! reads require topicLiveData to already hold a topic when share is tapped.
            countdownUtils.trackShare("${viewModel.topicLiveData().value!!.title} | El PAÍS Exprés | EL PAÍS", viewModel.topicLiveData().value!!.uri)
            viewModel.topicLiveData().value?.let {
                ReadLaterHelper.share(it, this)
            }
        }
        binding.readLaterButton.setOnClickListener {
            val topic = viewModel.topicLiveData().value
            if (topic != null) {
                // Comparing with true treats a null flag as not saved, so such a topic takes the
                // add path.
                if (topic.isInReadLater == true) {
                    viewModel.removeReadLater(topic) {
                        updateReadLaterIcon(topic)
                        countdownUtils.trackReadLaterRemoved("${topic.title} | El PAÍS Exprés | EL PAÍS")
                    }
                } else {
                    // Not logged in: offer the login popup instead
                    viewModel.addReadLater(topic, ::updateReadLaterButton) {
                        // The icon is chosen from topic.isInReadLater as it stands when this
                        // callback runs.
                        updateReadLaterIcon(topic)
                        countdownUtils.trackReadLaterAdded("${topic.title} | El PAÍS Exprés | EL PAÍS")
                    }
                }
            }
        }
    }

    private fun setupViews() {
        setupToolbar(binding.toolbar, withShareButton = false, withSubtitle = false)
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.shareButton.setOnClickListener {}
        binding.readLaterButton.setOnClickListener {  }

        if (settings().isFontSizeEnabled()) {
            // Show the text size action in the toolbar
            val item = binding.toolbar.menu.getItem(0)
            item.setIcon(R.drawable.ic_letter_size)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy.
        EventBusRegistry.register(this)
        initBinding()
        // Must run before onPostCreate, which reads the lateinit swipeBackHelper set here.
        initSwipeBack()
        loadFragment()
        // Comes after initBinding because onTopicChanged writes to the binding.
        observeTopic()
    }

    private fun initSwipeBack() {
        val helper = SwipeBackHelper(this)
        helper.init()
        helper.layout().setEdgeTrackingEnabled(1)
        swipeBackHelper = helper
    }

    private fun observeTopic() {
        viewModel.topicLiveData().observeIn(lifecycleScope) { onTopicChanged(it) }
    }

    private fun onTopicChanged(topic: Topic) {
        // Topics that ReadLaterHelper reports as empty leave the icon unchanged.
        if (ReadLaterHelper.isNullOrEmpty(topic)) {
            return
        }
        updateReadLaterIcon(topic)
    }

    private fun showPopupMenu(view: View) {
        val layoutInflater = LayoutInflater.from(this)
        val binding = LoginPopupBinding.inflate(layoutInflater)
        val contentView = binding.root
        val popupWindow = PopupWindow(
            contentView,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        // The popup is dismissed before navigating so it is not left showing over the activity.
        binding.loginButton.setOnClickListener { popupWindow.dismiss(); openLogin() }
        binding.dismissButton.setOnClickListener { popupWindow.dismiss() }

        // Anchored directly below the given view with no offset.
        popupWindow.showAsDropDown(view, 0, 0)
    }

    private fun updateReadLaterIcon(topic: Topic) {
        binding.readLaterButton.setImageResource(
            if (topic.isInReadLater == true) R.drawable.ic_read_later_on else R.drawable.ic_read_later_off
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeBackHelper.onPostCreate()
    }

    // region LifeCycle

    override fun onResume() {
        super.onResume()
        lifecycleHook?.resume()
    }

    override fun onPause() {
        super.onPause()
        lifecycleHook?.pause()
    }

    override fun onBackPressed() {
        // Report the current position only when the list holds real topics
        if (viewModel.topicsList().value.isNotEmpty() && viewModel.topicsList().value.last()!= Topic.EMPTY) {
            val resultIntent = Intent()
            resultIntent.putExtra("RESULT_CURRENT_POSITION", viewModel.currentPosition())
            setResult(Activity.RESULT_OK, resultIntent)
        }
        // The result is set before super so that it is in place when the activity finishes.
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onCreate.
        EventBusRegistry.unregister(this)
        super.onDestroy()
        lifecycleHook?.destroy()
    }

    // endregion

    private lateinit var swipeBackHelper: SwipeBackHelper

    /**
     * Passed to addReadLater as the logged-out callback; it anchors the login popup to the
     * read-later button.
     */
    private fun updateReadLaterButton() {
        showPopupMenu(binding.readLaterButton)
    }
}
