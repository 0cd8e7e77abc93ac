/*
 * Connects the radio screen to a media service connection and turns user actions and playback
 * updates into UI state. View and radio actions come in through processViewAction and
 * processRadioAction. Transport calls go to whichever media controller is connected at the time.
 * Playback state, duration and progress from the connection become RadioState values and timeline
 * pairs, pushed through conflated channels that the UI collects as Flows. ViewAction.Init must run
 * first: it registers the observers and the RxBus subscription that later delivers the data
 * provider, whose article, image and data callbacks become ViewState values.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.DataProviderEvent
import com.evsanor.dravino.android.radio.model.IssueBuyingRequest
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioDataType
import com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProvider
import com.evsanor.dravino.android.radio.provider.IssueRadioDataProvider
import com.evsanor.dravino.android.radio.provider.RadioDataProvider
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection
import com.evsanor.dravino.android.radio.v2.util.TestIdlingResources
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.send
import com.evsanor.dravino.android.view.listview.CommonListItem

import ep.odyssey.PdfDocument

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.max

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import app.download.pdf.PdfDocumentController

import timber.log.Timber

/**
 * Also acts as the provider's before-next-article listener, so the provider asks
 * shouldPlayNextArticle before it advances.
 */
class RadioViewModel(
    private val serviceConnection: RadioServiceConnection,
    private val serviceManager: ServiceManager,
    private val readingMapHelper: ReadingMapHelper,
    private val analyticsTracker: AnalyticsService
) : ViewModel(), OnBeforeNextArticleListener {

    /**
     * Read from the current media controller on each access. While no controller is
     * connected, transport calls are no-ops.
     */
    private val transportControls: MediaControllerCompat.TransportControls?
        get() = serviceConnection.mediaController?.transportControls

    val isRadioServiceConnected: LiveData<Boolean> by lazy {
        serviceConnection.isConnected
    }

    /**
     * Null until the first DataProviderEvent and replaced by each later one, so section and
     * article queries fall back to defaults before then.
     */
    private var radioDataProvider: RadioDataProvider? = null

    /**
     * Set only by initPdfController, and only when PDF is supported and the library item's file
     * passes its consistency check; it is handed to the UI with NewRadioData.
     */
    private var pdfDocumentController: PdfDocumentController? = null
    private var libraryItem: MyLibraryItem? = null

    /**
     * Updated from every article-change callback of the current provider.
     */
    private var currentArticleId: String = ""

    /**
     * Rebuilt by updateRadioSections after each provider data response, with one entry per
     * provider section.
     */
    private var radioSections: List<CommonListItem>? = null

    fun getRadioSections(): List<CommonListItem>? = radioSections

    fun getSectionArticles(sectionId: Int): List<RadioArticle>? = radioDataProvider?.getSectionArticles(sectionId)

    /**
     * Returns -1 while no provider is set.
     */
    fun getCurrentSection(): Int {
        return radioDataProvider?.currentSection ?: -1
    }

    /**
     * Returns 0 while no provider is set.
     */
    fun getCurrentArticleIndex(): Int {
        return radioDataProvider?.currentArticleIndex ?: 0
    }

    fun setRadioSections(radioSections: List<CommonListItem>?) {
        this.radioSections = radioSections
    }

    /**
     * Reflects the last PLAYING or PAUSED state seen, or the value initRadio sets before any state
     * arrives.
     */
    fun isPlaying() = isPlaying

    private var isLicensePurchased = false
    private var isPlaying = false

    /**
     * Starts at -1, so the first article change always announces its section.
     */
    private var lastSection = -1

    /**
     * CONFLATED keeps only the newest unread value, so a slow collector skips stale states; with
     * receiveAsFlow each value reaches one collector only.
     */
    private val _viewState = Channel<ViewState>(Channel.CONFLATED)
    val viewState: Flow<ViewState> = _viewState.receiveAsFlow()

    private val _radioState = Channel<RadioState>(Channel.CONFLATED)
    val radioState: Flow<RadioState> = _radioState.receiveAsFlow()

    /**
     * Each pair holds the progress value as received and the seconds left, computed in
     * handleRadioProgressChanged.
     */
    private val _timeLineState = Channel<Pair<Int, Int>>(Channel.CONFLATED)
    val timeLineState: Flow<Pair<Int, Int>> = _timeLineState.receiveAsFlow()

    val installTts: LiveData<Boolean> by lazy {
        serviceConnection.installTts
    }

    val installTtsLanguage: LiveData<Boolean> by lazy {
        serviceConnection.installTtsLanguage
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Nested in compositeDisposable, so disposing that in onCleared also ends these subscriptions,
     * while clearing this one drops only the previous provider's subscriptions.
     */
    private val providerDisposables = CompositeDisposable().also { compositeDisposable.add(it) }

    /**
     * Its onChildrenLoaded does nothing; the same instance is passed to unsubscribe in onCleared.
     */
    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(
            parentId: String,
            children: MutableList<MediaBrowserCompat.MediaItem>
        ) {
        }
    }

    private var issueBuyingRequest: IssueBuyingRequest? = null

    /**
     * Track length in whole seconds; 0 means no duration has arrived yet, and progress then
     * reports 0 remaining.
     */
    private var currentTrackDuration = 0
    private var currentRadioItem: RadioArticle? = null

    /**
     * Any exception is logged and yields false. For example, a currentSection of -1 makes get
     * throw, so the title falls back to the date alone.
     */
    private fun checkCanResolveCurrentSection(radioDataProvider: RadioDataProvider): Boolean = runCatching {
        radioDataProvider.sections?.get(radioDataProvider.currentSection) != null
    }.onFailure { Timber.e(it) }.getOrDefault(false)

    /**
     * Produces "date · section", with the date formatted by the date_format_1 resource. When the
     * section cannot be resolved, only the date is shown. When the article has no date, the date
     * part is empty, for example " · Sport".
     */
    private fun buildTitle(articleChanged: ArticleChangedEvent, radioDataProvider: RadioDataProvider): String {
        val articleDate = articleChanged.article.articleDate?.let {
            SimpleDateFormat(
                serviceManager.context.getString(R.string.date_format_1),
                Locale.getDefault()
            ).format(it)
        } ?: ""

        return if (checkCanResolveCurrentSection(radioDataProvider)) {
            // The article's own displaySection wins over the provider's section title.
            val articleSection = articleChanged.article.displaySection
                ?: radioDataProvider.sections[radioDataProvider.currentSection].title

            String.format(
                "%s \u00B7 %s",
                articleDate,
                articleSection
            )
        } else {
            String.format("%s", articleDate)
        }
    }

    /**
     * Logs the action's class name, then sends each action type to its handler.
     */
    fun processViewAction(action: ViewAction) {
        Timber.tag("RadioViewAction").d(action::class.java.simpleName)
        when (action) {
            is ViewAction.Init -> init(action.lifecycleOwner, action.args)
            is ViewAction.InitPdfController -> initPdfController(action.cid, action.date)
            is ViewAction.SendCommand -> sendCommand(action.command)
            ViewAction.ClearMediaSession -> clearMediaSession()
            ViewAction.LicensePurchased -> licensePurchased()
        }
    }

    fun processRadioAction(action: RadioAction) {
        Timber.tag("RadioRadioAction").d(action::class.java.simpleName)
        when (action) {
            RadioAction.FastForwardClick -> fastForwardClick()
            RadioAction.PlayClick -> playClick()
            RadioAction.PauseClick -> pauseClick()
            RadioAction.PlayNextClick -> playNextClick()
            RadioAction.PlayNextSection -> playNextSection()
            RadioAction.PlayPrevClick -> playPrevClick()
            RadioAction.PlayPrevSection -> playPrevSection()
            RadioAction.RewindClick -> rewindClick()
            RadioAction.SwitchSpeed -> switchSpeed()
            is RadioAction.GoToSection -> goToSection(action.sectionId)
            is RadioAction.SeekTo -> seekTo(action.seekTo)
        }
    }

    /**
     * Rewinding also starts playback when paused. The idling-resource increment is undone by
     * fullDecrement once PLAYING arrives.
     */
    private fun rewindClick() {
        TestIdlingResources.resource("radio")?.increment()
        transportControls?.rewind()
        if (!isPlaying) {
            transportControls?.play()
        }
    }

    /**
     * Behaves like rewind: it skips forward and resumes playback if paused.
     */
    private fun fastForwardClick() {
        TestIdlingResources.resource("radio")?.increment()
        transportControls?.fastForward()
        if (!isPlaying) {
            transportControls?.play()
        }
    }

    private fun goToSection(sectionId: Int) {
        radioDataProvider?.gotoSection(sectionId)
    }

    private fun playPrevSection() {
        radioDataProvider?.playPrevSection()
    }

    private fun playNextSection() {
        radioDataProvider?.playNextSection()
    }

    private fun seekTo(seekTo: Int) {
        transportControls?.seekTo(seekTo.toLong())
    }

    /**
     * Cycles the stored rate 50→100→150→200→50. Any other stored value resets to 150. The new rate
     * is saved first, then announced to the UI, then sent as a float, for example 150 becomes
     * 150f.
     */
    private fun switchSpeed() {
        TestIdlingResources.resource("radio")?.increment()
        val newRate =
            when (ServiceLocator.getInstance().userSettings.playbackRate) {
                50 -> 100
                100 -> 150
                150 -> 200
                200 -> 50
                else -> 150
            }
        ServiceLocator.getInstance().userSettings.playbackRate = newRate
        setNewRadioState(RadioState.PlaybackRateChanged(newRate))
        setPlaybackSpeed(newRate)
    }

    /**
     * Every observer is bound to lifecycleOwner. initRadio runs on each true emission from the
     * connection, so a reconnect sends the provider init command again.
     */
    private fun init(lifecycleOwner: LifecycleOwner, bundle: Bundle) {
        serviceConnection.playbackState.observe(lifecycleOwner) {
            handlePlaybackStateChanged(it)
        }

        serviceConnection.playbackDuration.observe(lifecycleOwner) {
            handlePlaybackDurationChanged(it.toInt())
        }

        serviceConnection.playbackProgress.observe(lifecycleOwner) {
            handleRadioProgressChanged(it.toInt())
        }

        isRadioServiceConnected.observe(lifecycleOwner) { isConnected ->
            if (isConnected) initRadio(bundle)
        }

        val userSettings = ServiceLocator.getInstance().userSettings
        // Emits the saved rate at once, so the speed control shows it before any switch.
        setNewRadioState(RadioState.PlaybackRateChanged(userSettings.playbackRate))

        // Only the last provider event in a 500 ms burst is handled, and processDataProviderEvent
        // then runs on the main thread.
        val dataProviderEventDisposable = RxBus.getDefault().observerFor(DataProviderEvent::class.java)
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::processDataProviderEvent)

        compositeDisposable.add(dataProviderEventDisposable)
    }

    /**
     * Only these four states are handled; all others are ignored. PLAYING and PAUSED also end or
     * start the reading-map pause timer, so time spent paused is tracked separately.
     */
    fun handlePlaybackStateChanged(playbackState: PlaybackStateCompat) {
        when (playbackState.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                setNewRadioState(RadioState.PlaybackState(true))
                setNewRadioState(RadioState.Buffering(false))
                isPlaying = true
                // Releases every pending idling increment from clicks, buffering or NONE states.
                TestIdlingResources.resource("radio")?.fullDecrement()
                stopReadingMapPausingTime()
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                setNewRadioState(RadioState.PlaybackState(false))
                setNewRadioState(RadioState.Buffering(false))
                isPlaying = false
                startReadingMapPausingTime()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                TestIdlingResources.resource("radio")?.increment()
                setNewRadioState(RadioState.Buffering(true))
            }
            // Marks the resource busy until playback reaches PLAYING.
            PlaybackStateCompat.STATE_NONE -> {
                TestIdlingResources.resource("radio")?.increment()
            }
        }
    }

    private fun clearMediaSession() {
        serviceConnection.clear()
    }

    /**
     *  Start ReadingMap pausing time
     */
    private fun startReadingMapPausingTime() {
        readingMapHelper.startReadingMapPausingTime()
    }

    /**
     *  Stop ReadingMap pausing time
     */
    private fun stopReadingMapPausingTime() {
        readingMapHelper.stopReadingMapPausingTime()
    }

    private fun playNextClick() {
        transportControls?.skipToNext()
    }

    private fun playPrevClick() {
        transportControls?.skipToPrevious()
    }

    /**
     * Decides between pause and play from the isPlaying flag rather than from the controller's
     * state. It does nothing while no controller is connected.
     */
    private fun playClick() {
        transportControls?.let {
            if (isPlaying) {
                it.pause()
            } else {
                it.play()
            }
        }
    }

    private fun pauseClick() {
        transportControls?.pause()
    }

    /**
     * Each item's description is the section's article count as text, and isDefault marks the
     * provider's current section.
     */
    private fun updateRadioSections() {
        setRadioSections(
            radioDataProvider?.sections?.mapIndexed { index, radioSection ->
                CommonListItem(title = radioSection.title, description = getSectionArticles(index)?.size.toString(), isDefault = getCurrentSection() == index)
            }
        )
    }

    /**
     * Converts milliseconds to whole seconds, for example 125400 becomes 125.
     */
    fun handlePlaybackDurationChanged(duration: Int) {
        currentTrackDuration = duration / 1000
        setNewRadioState(RadioState.Duration(currentTrackDuration))
    }

    /**
     * With a duration of 125, progress 30 gives (30, 95). Progress past the end clamps to 0, and
     * an unknown duration gives 0.
     */
    fun handleRadioProgressChanged(progress: Int) {
        val remaining = if (currentTrackDuration != 0) (max(0, currentTrackDuration - progress)) else 0
        _timeLineState.send(viewModelScope, Pair(progress, remaining))
    }

    /**
     * The request key joins cid and date with no separator. String.format writes "null" for a
     * missing value. isPlaying is set to true before the service reports any state.
     */
    private fun initRadio(bundle: Bundle) {
        val currentCid = bundle.getString("issue_cid")
        val currentDate = bundle.getString("issue_date")
        val urlService = bundle.getString("issue_service_name")
        // When no service is found, issueBuyingRequest keeps its earlier value.
        val service = serviceManager.getByNameOrDefault(urlService)
        if (service != null) {
            issueBuyingRequest = IssueBuyingRequest(String.format("%s%s", currentCid, currentDate), service)
        }
        serviceConnection.sendCommand("COMMAND_INIT_RADIO_PROVIDER", bundle)
        setNewRadioState(RadioState.PlaybackState(true))
        isPlaying = true
    }

    /**
     * The date must be yyyyMMdd; SimpleDateFormat.parse throws ParseException otherwise. The
     * listen analytics event fires whenever a library item is found, even if no PDF controller is
     * created.
     */
    private fun initPdfController(cid: String, date: String) {
        val issueDate: Date? = SimpleDateFormat("yyyyMMdd", Locale.US).parse(date)
        libraryItem = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, issueDate)

        libraryItem?.let { libraryItem ->
            if (PdfDocument.isPDFSupported() && libraryItem.checkPdfFileConsistency()) {
                pdfDocumentController = PdfDocumentController(libraryItem, true)
            }
            val newspaper = Newspaper.create(libraryItem)
            analyticsTracker.PR_Listen(newspaper)
        }
    }

    /**
     * Resumes playback if it was paused when the purchase finished.
     */
    private fun licensePurchased() {
        isLicensePurchased = true
        if (!isPlaying) playClick()
    }

    private fun setNewRadioState(radioState: RadioState) {
        _radioState.send(viewModelScope, radioState)
    }

    private fun setNewViewState(viewState: ViewState) {
        _viewState.send(viewModelScope, viewState)
    }

    private fun sendCommand(command: String) {
        serviceConnection.sendCommand(command, Bundle())
    }

    private fun setPlaybackSpeed(speed: Int) {
        transportControls?.setPlaybackSpeed(speed.toFloat())
    }

    /**
     * Drops the previous provider's subscriptions before wiring the new one, so callbacks from a
     * replaced provider no longer reach the UI. The order is: register as listener, emit the
     * detected type, subscribe to image and article changes, then request data.
     */
    fun processDataProviderEvent(event: DataProviderEvent) {
        providerDisposables.clear()
        radioDataProvider = event.provider
        radioDataProvider?.setBeforeNextArticleListener(this@RadioViewModel)
        // Any provider that is neither the issue type nor the home feed type is treated as a
        // single article.
        val type = when (radioDataProvider) {
            is IssueRadioDataProvider -> RadioDataType.ISSUE
            is HomeFeedRadioDataProvider -> RadioDataType.HOME_FEED
            else -> RadioDataType.SINGLE_ARTICLE
        }
        setNewViewState(ViewState.RadioTypeDetected(type))
        setNewRadioState(RadioState.TimelineState(true))
        (radioDataProvider?.onArticleImageChanged { bitmap ->
            setNewViewState(ViewState.ArticleImageChanged(bitmap))
        })
            ?.let { providerDisposables.add(it) }

        radioDataProvider?.let { provider ->
            (provider.onArticleChanged { articleChangedEvent ->
                currentArticleId = articleChangedEvent.article.id
                currentRadioItem = articleChangedEvent.article
                setNewRadioState(RadioState.ArticleChanged(articleChangedEvent))
                // Announce the section only when playback moves into another one
                if (lastSection != provider.currentSection && provider.sections != null) {
                    setNewViewState(ViewState.SectionChanged(provider.sections[provider.currentSection]))
                    lastSection = provider.currentSection
                }
                // The toolbar label is refreshed on every article change, even when the section
                // stays the same.
                setNewViewState(ViewState.ToolbarCurrentPositionLabel(buildTitle(articleChangedEvent, provider)))
            })
                ?.let { providerDisposables.add(it) }
        }
        // Both callbacks rebuild the section list first, so getRadioSections is current when the
        // UI reacts to the new view state.
        radioDataProvider?.getData(
            { data ->
                updateRadioSections()
                setNewViewState(ViewState.NewRadioData(data, libraryItem, pdfDocumentController, currentRadioItem))
            },
            {
                updateRadioSections()
                setNewViewState(ViewState.NoRadioData)
            }
        )?.let { providerDisposables.add(it) }
    }

    /**
     * Returns false and pauses when the next article exists but is not accessible. If a primary
     * service exists, it also stores and emits an issue buying request built from the issue's cid
     * and date. Articles with a null article field always play.
     */
    override fun shouldPlayNextArticle(radioArticle: RadioArticle): Boolean {
        if (radioArticle.article != null && !radioArticle.article.accessGranted()) {
            transportControls?.pause()
            serviceManager.primaryService?.let { primaryService ->
                val request = IssueBuyingRequest(
                    String.format(
                        "%s%s",
                        radioArticle.article.issue?.cid,
                        radioArticle.article.issue?.dateString
                    ),
                    primaryService
                )
                issueBuyingRequest = request
                setNewViewState(ViewState.IssueBuyingRequired(request))
            }
            return false
        }
        return true
    }

    /**
     * Disposes the subscriptions first so no provider callback fires during teardown. It then
     * releases the connection, ends reading-map tracking and lets the provider save its position.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        serviceConnection.clear()
        serviceConnection.unsubscribe("parentId", subscriptionCallback)
        readingMapHelper.finish()
        radioDataProvider?.saveState()
    }
}
