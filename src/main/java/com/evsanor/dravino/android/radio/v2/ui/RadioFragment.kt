/*
 * Drives a text-to-speech article player screen. User taps, seek-bar drags and swipes go to
 * RadioViewModel as ViewAction or RadioAction. Three state streams (playback, timeline, view) come
 * back and update the toolbar, the article preview switcher and the playback controls. initViews
 * must run first: it builds the page preview and listeners, then starts collecting and only
 * afterwards sends Init. Missing TTS data is handled by launching system activities under fixed
 * request codes that onActivityResult routes back. Purchase prompts go through an OrderHelper held
 * until onDestroy.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.callback.RadioFragmentCallback
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.utils.joinWithComma
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.databinding.FragmentRadioBinding
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.NextArticle
import com.evsanor.dravino.android.radio.events.NextSection
import com.evsanor.dravino.android.radio.events.PrevArticle
import com.evsanor.dravino.android.radio.events.PrevSection
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioDataType
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.dravino.android.radio.ui.widget.RadioPagePreview
import com.evsanor.dravino.android.radio.v2.di.RadioComponent
import com.evsanor.dravino.android.radio.v2.util.SimpleRequestListener
import com.evsanor.dravino.android.util.isDarkMode
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.view.ListPopupWindowEx
import com.evsanor.dravino.android.view.listview.CommonListItemBaseAdapter
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The RadioFragmentCallback side only lets the host pause playback, through stopPlayback.
 */
class RadioFragment : BaseBindingFragment<FragmentRadioBinding>(),
    RadioFragmentCallback {

    /**
     * The three request codes must stay distinct, because onActivityResult picks the follow-up
     * step by code alone.
     */
    companion object {
        /**
         * A result under this code is treated as success whatever its result code, and
         * onTtsDataInstalled runs.
         */
        private const val REQUEST_CODE_INSTALL_LANGUAGE = 10000
        /**
         * Returning from the engine installer re-runs checkTtsInstalled rather than assuming the
         * install worked.
         */
        private const val REQUEST_CODE_INSTALL_TTS_ENGINE = 10001
        /**
         * The result under this code is compared with CHECK_VOICE_DATA_PASS to decide between
         * continuing and offering an install.
         */
        private const val REQUEST_CODE_CHECK_TTS_DATA = 10002

        /**
         * The bundle is stored as given; initViews later reads "issue_cid" and "issue_date" from
         * the fragment's args.
         */
        fun newInstance(arguments: Bundle?) =
            RadioFragment().apply {
                setArguments(arguments)
            }

        /** TargetClickRouter's kind 21: the toolbar's table-of-contents tap opens the radio sections. */
        @JvmStatic
        fun onRadioTocClick(fragment: RadioFragment, view: View) {
            // The tapped view is used as the popup anchor, and the toc button is looked up inside
            // it.
            fragment.processRadioSections(view)
        }
    }

    /**
     * Repointed on every article change to the image inside the view the switcher is about to
     * show, so onArticleImageChanged fills the incoming page.
     */
    private var articleImage: ImageView? = null
    /**
     * Replaced on each showOrderPopup call and kept so onDestroy can clear the latest helper.
     */
    private var orderHelper: OrderHelper? = null
    /**
     * The factory reads viewModelProvider, so viewModel must not be touched before onAttach has
     * run the injection.
     */
    private val viewModel: RadioViewModel by viewModels(factoryProducer = { viewModelProvider })
    /**
     * Stays null if the fragment had no activity in initViews, and every later use is null-safe.
     */
    private var radioPagePreview: RadioPagePreview? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * ViewAction and RadioAction reach two separate view model entry points, so the argument type
     * alone picks the route.
     */
    private fun sendAction(action: ViewAction) {
        viewModel.processViewAction(action)
    }

    private fun sendAction(action: RadioAction) {
        viewModel.processRadioAction(action)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding =
        FragmentRadioBinding::inflate

    /**
     * The pdf controller is initialised only when both issue_cid and issue_date are present. The
     * preview variant depends only on issue_cid: without it, the home-feed preview is used.
     */
    override fun FragmentRadioBinding.initViews() {
        val issueCid = args.getString("issue_cid")
        val issueDate = args.getString("issue_date")

        root.applyTopAndBottomWindowInsets()
        if (issueCid != null && issueDate != null) {
            sendAction(ViewAction.InitPdfController(issueCid, issueDate))
        }

        val context = activity

        if (context != null) {
            radioPagePreview = if (issueCid == null) HomeFeedRadioPagePreview(context) else RadioPagePreview(context)

            radioPagePreview?.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (articlePreviewSwitcher.parent as? ViewGroup)?.addView(radioPagePreview, 0)
        }

        articleImage = root.findViewById(R.id.article_preview_image)
        radioToolbar.toVisible()
        // The status indicator stays hidden until a Buffering state turns it on.
        playbackControlStatus.toGone()

        // Listeners are wired before initializeViewModel, so controls are ready when the first
        // states arrive.
        setupViewListeners()
        initializeViewModel()
    }

    /**
     * The title falls back from issueTitle, to the comma-joined byline, to the article title.
     * Example: with an empty issueTitle and a null byline, the safe calls give null, isNullOrEmpty
     * is true, and the title is used. A masthead image replaces the text title while it loads.
     */
    private fun bindToolbarTitle(article: RadioArticle) {
        binding.radioToolbarTitle.text = if (article.issueTitle.isNotEmpty()) {
            article.issueTitle
        } else {
            if (!article.article?.byline?.joinWithComma().isNullOrEmpty()) article.article?.byline?.joinWithComma() else article.title
        }
        // The masthead URL depends on dark mode, so light and dark themes can show different
        // images.
        val masthead = article.getMasthead(requireContext().isDarkMode)
        if (masthead.isNotNullNorEmpty()) {
            binding.radioToolbarMasthead.toVisible()
            binding.radioToolbarTitle.toGone()

            Glide.with(binding.radioToolbarMasthead)
                .load(masthead)
                .listener(SimpleRequestListener<Drawable>().apply {
                    // If the masthead image fails to load, the text title comes back so the
                    // toolbar is never left blank.
                    onLoadFailed {
                        binding.radioToolbarTitle.toVisible()
                        binding.radioToolbarMasthead.toGone()
                    }
                })
                .into(binding.radioToolbarMasthead)
        } else {
            binding.radioToolbarTitle.toVisible()
            binding.radioToolbarMasthead.toGone()
        }
    }

    /**
     * The check result comes back through onActivityResult under REQUEST_CODE_CHECK_TTS_DATA. If
     * no activity handles the intent, the install dialog is offered; any other error is only
     * logged.
     */
    private fun checkTtsInstalled() {
        try {
            startActivityForResult(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), REQUEST_CODE_CHECK_TTS_DATA)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            showTtsNotInstalledDialog()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    /** Offers to install the TTS engine; cancelling closes the screen. */
    private fun showTtsNotInstalledDialog() {
        showAlertDialog(getString(R.string.tts_not_installed), getString(R.string.btn_ok),
            null, { installTtsData(REQUEST_CODE_INSTALL_TTS_ENGINE) }, { finish() }, null)
    }

    /**
     * Minutes are not padded and seconds are padded to two digits: 125 gives "2:05" and 600 gives
     * "10:00".
     */
    private fun convertTime(seconds: Int): String {
        val minutes = seconds / 60
        val remainedSeconds = seconds % 60

        return if (remainedSeconds < 10) {
            "$minutes:0$remainedSeconds"
        } else {
            "$minutes:$remainedSeconds"
        }
    }

    /**
     * The index comes from the section popup's item listener.
     */
    private fun gotoSection(section: Int) {
        sendAction(RadioAction.GoToSection(section))
    }

    /**
     * Article moves slide left or right, and section moves slide up or down. Any other reason
     * leaves the previously set animations in place.
     */
    private fun initSwitcherAnimation(event: ArticleChangedEvent) {
        when (event.reason) {
            NextArticle -> {
                binding.articlePreviewSwitcher.setInAnimation(activity, R.anim.slide_left_in_750ms)
                binding.articlePreviewSwitcher.setOutAnimation(activity, R.anim.slide_left_out_750ms)
            }
            PrevArticle -> {
                binding.articlePreviewSwitcher.setInAnimation(
                    activity,
                    R.anim.slide_right_in_750ms
                )
                binding.articlePreviewSwitcher.setOutAnimation(
                    activity,
                    R.anim.slide_right_out_750ms
                )
            }
            NextSection -> {
                setupSlideUpAnimation()
            }
            PrevSection -> {
                setupSlideDownAnimation()
            }
            else -> {}
        }
    }

    private fun initializeViewModel() {
        // Each state stream is collected while the view is resumed
        val radioState = viewModel.radioState
        val radioStateOwner = viewLifecycleOwner
        radioStateOwner.lifecycleScope.launch {
            radioStateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                radioState.collect { processRadioState(it) }
            }
        }
        val timeLineState = viewModel.timeLineState
        val timeLineOwner = viewLifecycleOwner
        timeLineOwner.lifecycleScope.launch {
            timeLineOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                timeLineState.collect { processTimeLine(it) }
            }
        }
        val viewState = viewModel.viewState
        val viewStateOwner = viewLifecycleOwner
        viewStateOwner.lifecycleScope.launch {
            viewStateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collect { processViewState(it) }
            }
        }

        // These LiveData observers are bound to the view lifecycle and are not limited to RESUMED
        // like the flows above.
        viewModel.installTts.observe(viewLifecycleOwner) {
            checkTtsInstalled()
        }
        viewModel.installTtsLanguage.observe(viewLifecycleOwner) {
            requestTtsInstallLanguage()
        }

        // Init is sent last, after all collectors and observers exist; it passes this fragment and
        // its args.
        sendAction(ViewAction.Init(this, args))
    }

    /**
     * PlayClick is sent before the installer is launched. The request code decides what happens on
     * return: language installs go on to onTtsDataInstalled, and engine installs are checked
     * again.
     */
    private fun installTtsData(requestCode: Int) {
        val intent = Intent()
        intent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA

        try {
            sendAction(RadioAction.PlayClick)
            startActivityForResult(intent, requestCode)
        } catch (ex: ActivityNotFoundException) {
            // Timber.tag only applies to the next log call, which is the e(ex) below.
            Timber.tag("RadioFragment")
            Timber.e(ex)
            // This error dialog cannot be cancelled, and its only button closes the screen.
            AlertDialog.Builder(requireActivity())
                .setTitle(com.evsanor.dravino.android.radio.R.string.error_dialog_title)
                .setMessage(com.evsanor.dravino.android.radio.R.string.error_tts_not_supported)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .show()
        }
    }

    /******************************** Event handlers *******************************/

    private fun onArticleImageChanged(event: ViewState.ArticleImageChanged) {
        // A null bitmap still sets an empty drawable, but the image view is hidden.
        articleImage?.apply {
            setImageDrawable(BitmapDrawable(resources, event.bitmap))
            visibility = if (event.bitmap != null) View.VISIBLE else View.GONE
        }
    }

    private fun onNewRadioData(event: ViewState.NewRadioData) {
        // INVISIBLE rather than GONE keeps the toc button's space in the toolbar when there are no
        // sections.
        binding.radioToolbarToc.visibility =
            if (viewModel.getRadioSections() == null) View.INVISIBLE else View.VISIBLE
        // Data that is not a RadioItem is replaced by a fresh RadioItem.create(), so the preview
        // always gets a non-null item.
        val radioData = event.radioData as? RadioItem ?: RadioItem.create()

        radioPagePreview?.init(
            event.pdfController,
            event.libraryItem,
            radioData,
            event.radioItem
        )

        // The loading indicator is hidden only once data has been handed to the preview.
        binding.radioLoading.toGone()
    }

    private fun onNoRadioData() {
        binding.radioToolbarToc.visibility =
            if (viewModel.getRadioSections() == null) View.INVISIBLE else View.VISIBLE
        // The toast is shown before finish, so it stays visible after the screen closes.
        Toast.makeText(
            activity,
            getString(R.string.no_radio),
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    private fun onRadioArticleChanged(articleChangedEvent: RadioState.ArticleChanged) {
        // An Unknown reason refreshes the page already on screen in place. Any other reason fills
        // the off-screen page and then flips to it.
        val nextView = if (articleChangedEvent.event.reason == Unknown) {
            binding.articlePreviewSwitcher.currentView
        } else {
            binding.articlePreviewSwitcher.nextView
        }

        bindToolbarTitle(articleChangedEvent.event.article)
        nextView?.findViewById<TextView>(R.id.article_preview_title)?.text =
            articleChangedEvent.event.article.title
        // The image is cleared and hidden until an ArticleImageChanged state supplies the new
        // bitmap.
        articleImage = nextView?.findViewById<ImageView>(R.id.article_preview_image)?.apply {
            setImageBitmap(null)
            visibility = View.GONE
        }

        radioPagePreview?.apply {
            articleChanged(articleChangedEvent.event.article)
            reDraw()
        }

        // Animations are set just before showNext, so each flip uses the direction of this event.
        if (articleChangedEvent.event.reason != Unknown) {
            initSwitcherAnimation(articleChangedEvent.event)
            binding.articlePreviewSwitcher.showNext()
        }
        // The dot pager follows the view model's current index after every change, including
        // Unknown refreshes.
        binding.dotPager.setCurrentItem(viewModel.getCurrentArticleIndex())
    }

    private fun onRadioPlaybackRateChanged(event: RadioState.PlaybackRateChanged) {
        // 50, 100 and 150 map to the 0.5x, 1.0x and 1.5x icons. Any other value, including 200,
        // shows the 2.0x icon.
        binding.playbackControlSpeed.setImageResource(
            when (event.value) {
                50 -> R.drawable.ic_05x
                100 -> R.drawable.ic_10x
                150 -> R.drawable.ic_15x
                else -> R.drawable.ic_20x
            }
        )
    }

    private fun onSectionChanged(sectionChangedEvent: ViewState.SectionChanged) {
        view?.findViewById<View>(R.id.section_frame)?.apply {
            visibility = View.VISIBLE
            // Alpha is reset because the previous fade-out left the frame at 0.
            alpha = 1f

            findViewById<TextView>(R.id.section_title)?.apply {
                text = sectionChangedEvent.section?.title
            }
            findViewById<TextView>(R.id.section_subtitle)?.apply {
                text = title
                visibility = if (title.isNotNullNorEmpty()) View.VISIBLE else View.GONE
            }

            // The frame is hidden again about two seconds later by animateSectionFrame.
            lifecycleScope.launch {
                animateSectionFrame()
            }

            // The dot count is the section's article count, or 0 when the section or its article
            // list is null.
            binding.dotPager.initView(
                sectionChangedEvent.section?.articles?.size?:0,
                viewModel.getCurrentArticleIndex()
            )
        }
    }

    private fun onTtsDataInstalled() {
        // The same command is sent after a language install, after a passing TTS check, and when
        // the user picks English instead.
        sendAction(ViewAction.SendCommand("COMMAND_TTS_INSTALLED"))
    }

    /**
     * Does nothing when there are no sections. Each section's listener closes the popup and jumps
     * to the index it reports.
     */
    private fun processRadioSections(anchor: View) {
        viewModel.getRadioSections()?.let { sections ->
            val listPopup = ListPopupWindowEx.createThemed(anchor.context)?.apply {
                setAnchorView(anchor.findViewById(R.id.radio_toolbar_toc))
            }

            for (section in sections) {
                section.setListener { _, _, index ->
                    listPopup?.dismiss()
                    gotoSection(index)
                }
            }

            val adapter = CommonListItemBaseAdapter(anchor.context, sections).apply {
                setLayouts(R.layout.menu_list_item_light_noicon, R.layout.menu_list_item_header_light)
            }
            listPopup?.setAdapter(adapter)
            listPopup?.show()
        }
    }

    internal fun processRadioState(state: RadioState) {
        Timber.tag("processViewState")
        Timber.d(state.javaClass.simpleName)
        when (state) {
            is RadioState.PlaybackState -> {
                binding.playbackControlPlay.setImageResource(
                    if (state.isPlaying) {
                        R.drawable.ic_pause_white_24dp
                    } else {
                        R.drawable.ic_play_arrow_white_24dp
                    }
                )
            }
            is RadioState.Buffering -> {
                // The buffering indicator and the play button are shown one at a time, never both.
                binding.playbackControlStatus.visibility =
                    if (state.isBuffering) View.VISIBLE else View.INVISIBLE
                binding.playbackControlPlay.visibility =
                    if (state.isBuffering) View.INVISIBLE else View.VISIBLE
            }
            is RadioState.Duration -> {
                // The seek bar maximum set here also bounds the progress updates in
                // processTimeLine.
                binding.radioPlaybackProgress.max = state.value
            }
            is RadioState.TimelineState -> {
                // GONE removes the whole playback bar from the layout when the timeline is
                // disabled.
                binding.radioPlaybackContainer.visibility =
                    if (state.isEnabled) View.VISIBLE else View.GONE
            }
            is RadioState.PlaybackRateChanged -> {
                onRadioPlaybackRateChanged(state)
            }
            is RadioState.ArticleChanged -> onRadioArticleChanged(state)
        }
    }

    /**
     * The pair holds the current position and the time left, in the same units as Duration.
     * Example: (65, 130) shows "1:05" played and "2:10" left. A position above the seek bar
     * maximum leaves the progress and played label unchanged, while the left label is still
     * updated.
     */
    internal fun processTimeLine(time: Pair<Int, Int>) {
        val cp = time.first
        val left = time.second

        if (cp <= binding.radioPlaybackProgress.max) {
            binding.radioPlaybackProgress.progress = cp
            binding.radioPlaybackPlayed.text = convertTime(cp)
        }
        binding.radioPlaybackLeft.text = convertTime(left)
    }

    internal fun processViewState(state: ViewState) {
        Timber.tag("processViewState")
        Timber.d(state.javaClass.simpleName)
        when (state) {
            ViewState.NoRadioData -> {
                onNoRadioData()
            }
            is ViewState.ArticleImageChanged -> {
                onArticleImageChanged(state)
            }
            is ViewState.SectionChanged -> {
                onSectionChanged(state)
            }
            is ViewState.IssueBuyingRequired -> {
                // The issue string and service come from the view model's purchase request.
                showOrderPopup(state.request.issueString, state.request.service)
            }
            is ViewState.ToolbarCurrentPositionLabel -> {
                binding.radioToolbarCurrentPosition.text = state.value
            }
            is ViewState.NewRadioData -> {
                onNewRadioData(state)
            }
            is ViewState.RadioTypeDetected -> {
                setupGestureDetector(state.dataType)
            }
        }
    }

    /**
     * There are three choices. Download installs the language, Cancel closes the screen, and the
     * neutral English option carries on as if the data were installed.
     */
    private fun requestTtsInstallLanguage() {
        showAlertDialog(getString(R.string.tts_language_not_installed), getString(R.string.btn_download), getString(R.string.tts_use_english),
            { installTtsData(REQUEST_CODE_INSTALL_LANGUAGE) },
            { finish() },
            { onTtsDataInstalled() })
    }

    /**
     * The first argument is true only for ISSUE data. The callbacks are given in the order next
     * article, previous article, previous section, next section. Each RadioTypeDetected state
     * builds a new detector and replaces the touch listener.
     */
    private fun setupGestureDetector(radioDataType: RadioDataType?) {
        val gestureDetector = GestureDetector(activity, GestureListener(
            radioDataType == RadioDataType.ISSUE,
            { sendAction(RadioAction.PlayNextClick) },
            { sendAction(RadioAction.PlayPrevClick) },
            { sendAction(RadioAction.PlayPrevSection) },
            { sendAction(RadioAction.PlayNextSection) }))

        binding.articlePreviewSwitcher.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            // Returning true consumes every touch on the switcher, so gestures are its only touch
            // input.
            true
        }
    }

    /**
     * This is used for PrevSection changes.
     */
    private fun setupSlideDownAnimation() {
        binding.articlePreviewSwitcher.apply {
            setInAnimation(context, R.anim.slide_down_in)
            setOutAnimation(context, R.anim.slide_down_out)
        }
    }

    /**
     * This is used for NextSection changes.
     */
    private fun setupSlideUpAnimation() {
        binding.articlePreviewSwitcher.apply {
            setInAnimation(context, R.anim.slide_up_in)
            setOutAnimation(context, R.anim.slide_up_out)
        }
    }

    private fun setupViewListeners() {
        binding.apply {
            radioToolbarToc.setOnClickListener { processRadioSections(it) }
            radioToolbarClose.setOnClickListener {
                // The media session is cleared before the back stack is popped, so closing also
                // stops the session.
                sendAction(ViewAction.ClearMediaSession)
                routerFragment?.popBackStack()
            }
            playbackControlPlay.setOnClickListener { sendAction(RadioAction.PlayClick) }
            playbackControlNext.setOnClickListener { sendAction(RadioAction.PlayNextClick) }
            playbackControlPrev.setOnClickListener { sendAction(RadioAction.PlayPrevClick) }
            playbackControlSkip15.setOnClickListener { sendAction(RadioAction.FastForwardClick) }
            playbackControlRewind15.setOnClickListener { sendAction(RadioAction.RewindClick) }
            playbackControlSpeed.setOnClickListener {
                sendAction(RadioAction.SwitchSpeed)
            }
            radioPlaybackProgress.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekbar: SeekBar, progress: Int, flag: Boolean) {
                    // Only user drags send SeekTo, so the progress that processTimeLine sets does
                    // not loop back into a seek. Progress is in seconds and is scaled to
                    // milliseconds: 42 becomes 42000.
                    if (flag) {
                        sendAction(RadioAction.SeekTo(progress * 1000))
                    }
                }

                override fun onStartTrackingTouch(seekbar: SeekBar) {}

                override fun onStopTrackingTouch(seekbar: SeekBar) {}
            })

            // The root consumes all touches, so taps do not reach views beneath this fragment.
            root.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Does nothing when the screen is finishing. The dialog cannot be cancelled, so one of its
     * buttons must end it. A null neutral text leaves out the neutral button.
     */
    private fun showAlertDialog(
        msg: String, okButtonMsg: String,
        neutralButtonMsg: String?,
        onOk: Runnable?,
        onDismiss: Runnable?,
        onNeutral: Runnable?
    ) {
        if (isFinishing) {
            return
        }
        AlertDialog.Builder(requireActivity())
            .setTitle(null)
            .setMessage(msg)
            .setCancelable(false)
            .setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                dialog.dismiss()
                onDismiss?.run()
            }
            .setPositiveButton(okButtonMsg) { dialog, which ->
                dialog.dismiss()
                onOk?.run()
            }
            .setNeutralButton(neutralButtonMsg, { dialog, which ->
                dialog.dismiss()
                onNeutral?.run()
            })
            .show()
    }

    /**
     * A new helper replaces the field on every call, and both listeners are attached before
     * confirmOrder starts the flow.
     */
    private fun showOrderPopup(issueString: String, service: Service) {
        val serviceLocator = ServiceLocator.getInstance()
        orderHelper = serviceLocator.getOrderHelper(activity)?.apply {
            setIssue(issueString, service)
        }
        // Only a completed paid order sends LicensePurchased; an unpaid result is ignored.
        orderHelper?.setOrderCompleteListener { paid ->
            if (paid) {
                sendAction(ViewAction.LicensePurchased)
            }
        }
        orderHelper?.setAuthorizationListener(object: OrderHelper.OnAuthorizationListener {
            override fun onAuthorize(response: GetIssuesResponse) {
                serviceLocator.navigationController.openAuthorization(activity, response)
            }

            override fun onRegister(response: GetIssuesResponse) {
                // Registration opens only when a dialogRouter is available; otherwise the tap does
                // nothing.
                dialogRouter?.let {
                    serviceLocator.navigationController.openRegistration(it, response, false)
                }
            }
        })
        orderHelper?.confirmOrder()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Unknown request codes are left to the super call alone.
        when (requestCode) {
            REQUEST_CODE_INSTALL_LANGUAGE -> {
                onTtsDataInstalled()
            }
            REQUEST_CODE_INSTALL_TTS_ENGINE -> {
                checkTtsInstalled()
            }

            REQUEST_CODE_CHECK_TTS_DATA -> {
                // Any other result offers to install the engine, and cancelling closes the screen.
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    onTtsDataInstalled()
                } else {
                    showTtsNotInstalledDialog()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before anything reads viewModel. If the component is null,
        // nothing is injected.
        RadioComponent.component?.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is cleared before the media session is released.
        orderHelper?.clear()
        sendAction(ViewAction.ClearMediaSession)
    }

    /**
     * This pauses playback rather than clearing the session, so playback can go on afterwards.
     */
    override fun stopPlayback() {
        sendAction(RadioAction.PauseClick)
    }
}

/** Keeps the section frame on screen for two seconds, then fades it out and hides it. */
private suspend fun View.animateSectionFrame() {
    // delay is cancellable: if the scope is cancelled during the wait, the fade never runs.
    kotlinx.coroutines.delay(2000)
    // The view is set to GONE only when the 300 ms fade finishes; onSectionChanged restores alpha
    // before the next showing.
    animate().alpha(0f).setDuration(300).withEndAction { visibility = View.GONE }
}
