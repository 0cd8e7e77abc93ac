package com.jalrevex.jalrevex

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.os.bundleOf
import androidx.media3.session.MediaSessionService
import app.animation.TransitionType
import app.launch.SplashViewModel
import app.live.LabelHolder
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.remoteconfig2.RemoteConfigDefaults
import com.jalrevex.player.MediaButtonRoutingReceiver
import com.jalrevex.player.PodcastPlayerService
import com.jalrevex.tools.LaunchApp
import com.nordetor.les.presentation.LES
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import com.sun.net.httpserver.HttpServer
import contentserver.ContentServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import lesserver.LesServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import playstore.PlayStoreBilling

/**
 * The media jobs as a user reaches them from the launcher, against the live-event and content servers started on
 * free ports (the settings pointed at them by [ServerUrls]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaJobsTest.ServerUrls::class])
class MediaJobsTest {
    private var controller: ActivityController<MainActivity>? = null
    private var podcastService: ServiceController<PodcastPlayerService>? = null

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        // its player would go on playing on its own threads through the later tests
        podcastService?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun liveEventListsItsMessagesInTheAskedOrderPageByPage() {
        val activity = launch()
        AppUiUtils.navigateWithTransition(TransitionType.Fade, NavCommand("/les/directo-demo", bundleOf("lesIsReversed" to true)), activity.navigationManager, 6)
        // The first page holds five messages; scrolling to its end loads the next.
        assertTrue(idleUntil { cards(activity).size == 5 && les(activity)!!.recyclerView.childCount > 0 })
        les(activity)!!.recyclerView.scrollBy(0, 10_000)
        assertTrue(idleUntil { cards(activity).size > 5 })
        // Oldest first, the pinned goal on top.
        assertEquals(listOf("m3", "m1", "m2", "m4", "m5"), cards(activity).take(5).map { it.key })
    }

    /** A news card of a live event opens its article. */
    @Test
    fun aLiveEventsNewsCardOpensItsArticle() {
        val activity = launch()
        AppUiUtils.navigateWithTransition(TransitionType.Fade, NavCommand("/les/directo-demo", bundleOf()), activity.navigationManager, 6)
        assertTrue(idleUntil { cards(activity).isNotEmpty() && les(activity)!!.recyclerView.childCount > 0 })
        // Scrolled down step by step while the older messages' pages come in, until the card shows.
        val list = les(activity)!!.recyclerView
        fun title() = views(list).firstOrNull { (it as? android.widget.TextView)?.text?.toString() == "La previa del partido" }
        assertTrue(idleUntil { title() != null || run { list.scrollBy(0, 400); false } })
        generateSequence(title()!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertTrue(idleUntil { activity.navigationManager.currentDestination.orEmpty().startsWith("/news/") })
    }

    @Test
    fun reelsDeepLinkOpensItsReelAndPagesToTheNext() {
        val activity = launch()
        activity.navigationManager.handleDeepLink("https://news.example/reels/reel-puerto", activity, null, TransitionType.Fade)
        assertTrue(idleUntil { texts(activity).contains("Los pescadores descargan la primera captura del día.") })
        assertTrue(idleUntil { players(activity).any { it.isPlaying } })
        val pager = node(root(activity)) { it.config.contains(SemanticsActions.PageDown) }!!
        pager.config[SemanticsActions.PageDown].action!!.invoke()
        assertTrue(idleUntil { texts(activity).contains("Un paseo por los puestos renovados del mercado central.") })
    }

    @Test
    fun articleVideoPlaysInTheDailymotionPlayer() {
        val activity = launch()
        navigate(activity, "/video/uri/" + Uri.encode(url(content) + "espana/v1.html"))
        assertTrue(idleUntil { texts(activity).contains("El pleno, en vídeo") })
        val player = views(activity.window.decorView).filterIsInstance<AdvancedVideoPlayer>().single()
        assertTrue(player.dailymotionPlayer != null)
    }

    /** A YouTube video of the content service plays in the YouTube player page, on its own id. */
    @Test
    fun aYouTubeVideoPlaysOnItsId() {
        val activity = launch()
        navigate(activity, "/video/params/examplenews/vid-yt-concierto")
        assertTrue(idleUntil { views(activity.window.decorView).any { it is WebView } })
        val page = shadowOf(views(activity.window.decorView).filterIsInstance<WebView>().single()).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("youtube.com/embed/ytdemo00001\""))
    }

    /** A tap on the video of an article plays it in the video player, by its account and media id. */
    @Test
    fun aVideosTapInItsArticlePlaysIt() {
        val activity = launch()
        activity.navigationManager.navigateTo(app.navigation.AppRoute.newsRoute(url(content) + "espana/v1.html"), TransitionType.Fade)
        assertTrue(idleUntil { texts(activity).contains("Redacción Vídeo") })
        click(activity, described(""))
        assertTrue(idleUntil { texts(activity).contains("El pleno, en vídeo") })
        assertEquals("/video/params/examplenews/vid-dm-pleno", activity.navigationManager.currentDestination)
    }

    /** The app's own video in an article plays its stream in the app's player. */
    @Test
    fun anInternalVideosTapInItsArticlePlaysItsStream() {
        val activity = launch()
        activity.navigationManager.navigateTo(app.navigation.AppRoute.newsRoute(url(content) + "espana/e2.html"), TransitionType.Fade)
        val video = described("")
        assertTrue(idleUntil { node(root(activity), video) != null })
        click(activity, video)
        assertTrue(idleUntil { activity.navigationManager.currentDestination == "/video/params/examplenews/vid-int-lluvia" })
        assertTrue(idleUntil { players(activity).any { it.isPlaying && it.currentMediaItem?.localConfiguration?.uri.toString().endsWith("media/vid-int-lluvia.mp4") } })
    }

    /** The listen button of an article read aloud (its audio the media service's pod-manana) plays it in the podcast service. */
    @Test
    fun anArticlesListenButtonPlaysItsAudioInTheServiceAndMediaButtonsPauseAndResumeIt() {
        val service = bindPodcastService()
        // A signed-in subscriber whose subscription includes listening (the "tts" permission), as the app keeps it.
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit().putString("arcId", "arc-ana")
            .putString("entitlements", "{\"userLevel\":\"SUBSCRIBED_BASIC\",\"permissions\":[\"tts\"],\"fetchedAt\":${System.currentTimeMillis()}}").commit()
        val activity = launch()
        listenToTheNightBusArticle(activity)
        val player = ReflectionHelpers.getField<androidx.media3.session.MediaSession>(service, "mediaSession").player
        assertTrue(idleUntil { player.currentMediaItem?.mediaId == "pod-manana" && player.isPlaying })
        mediaButton(service, KeyEvent.KEYCODE_MEDIA_PAUSE)
        assertTrue(idleUntil { !player.playWhenReady })
        mediaButton(service, KeyEvent.KEYCODE_MEDIA_PLAY)
        assertTrue(idleUntil { player.playWhenReady })
    }

    /** A visitor may not listen: the listen button shows the listening paywall instead, and closing it leaves the article. */
    @Test
    fun aVisitorsListenTapShowsTheListeningWall() {
        val service = bindPodcastService()
        val activity = launch()
        listenToTheNightBusArticle(activity)
        val wall = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.let { LaunchApp.texts(it.decorView) }.orEmpty() }
        idleUntil { wall().isNotEmpty() }
        assertTrue(wall().toString(), wall().contains("Este artículo es para suscriptores premium"))
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(idleUntil { wall().isEmpty() })
        assertTrue(ReflectionHelpers.getField<androidx.media3.session.MediaSession>(service, "mediaSession").player.mediaItemCount == 0)
    }

    @Test
    fun subscriptionDeepLinkShowsTheLandingWithoutAStore() {
        val activity = launch()
        activity.navigationManager.handleDeepLink("https://news.example/assinaturas", activity, null, TransitionType.Fade)
        // No store on this device: the billing client offers nothing to buy.
        assertTrue(idleUntil { texts(activity).contains(activity.getString(R.string.subs_no_store_title)) })
    }

    @Test
    fun subscriptionLandingShowsTheStoresOffersAndBuyingIsNotPaid() {
        val activity = launch()
        playStore()
        activity.navigationManager.handleDeepLink("https://news.example/assinaturas", activity, null, TransitionType.Fade)
        // The landing's plans at the store's prices: the monthly one's first month, then its full price.
        assertTrue(idleUntil { texts(activity).containsAll(listOf("MENSUAL", "Primer mes por 1,00 €", "9,99 €")) })
        val subscribe = activity.getString(R.string.subscribe_text)
        assertTrue(idleUntil { scrollDown(activity); texts(activity).containsAll(listOf("ANUAL", subscribe)) })
        click(activity, subscribe)
        // The store takes no payment here: the purchase fails and nothing is bought.
        assertTrue(idleUntil { texts(activity).contains(activity.getString(R.string.subs_purchase_error_title)) })
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun aPaidArticleStaysClosedToAVisitor() {
        val activity = launch()
        navigate(activity, "/news/" + Uri.encode(url(content) + "espana/e4.html"))
        assertTrue(idleUntil { texts(activity).contains("Carmen Ruiz") })
        // The paywall under its first lines (on a screen tall enough to show both), not the rest of its text; its
        // button leads to the subscription landing.
        // The list's items take the cut in the frame after the one that adds the paywall, so both are waited for.
        val paywalled = idleUntil { texts(activity).let { shown -> shown.contains("Este artículo es para suscriptores") && shown.none { it.contains("Senado") } } }
        assertTrue(texts(activity).toString(), paywalled)
        assertTrue(texts(activity).none { it.contains("Senado") })
        click(activity, "Suscríbete")
        assertTrue(idleUntil { activity.navigationManager.currentDestination.orEmpty().startsWith("/subscriptions/") })
    }

    @Test
    fun aSubscribersArticleKeepsItsSessionAtTheFraudCheck() {
        // A signed-in subscriber: the account's arc id and its entitlements, as the app keeps them.
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
            .putString("arcId", "arc-ana").putString("idEPAuth", "ana")
            .putString("entitlements", "{\"userLevel\":\"SUBSCRIBED_BASIC\",\"fetchedAt\":${System.currentTimeMillis()}}").commit()
        val activity = launch()
        navigate(activity, "/news/" + Uri.encode(url(content) + "espana/e2.html"))
        // Another device of the account while the article's session is open: the check blocks it, and the
        // article's next check gets the capping notice.
        val otherDevice = java.net.URL(url(content) + "check?user=arc-ana&device=tablet&brand=ExampleNews&tolerance=1")
        assertTrue(idleUntil { otherDevice.readText().contains("\"block\":true") })
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.window?.let { LaunchApp.texts(it.decorView) }.orEmpty().contains(activity.getString(R.string.capping_title)) })
    }

    @Test
    fun webViewLoadsThePageOfThisMachine() {
        val activity = launch()
        val page = url(content) + "espana/e1.html"
        navigate(activity, "/webview/" + Uri.encode(page))
        assertTrue(idleUntil { views(activity.window.decorView).any { it is WebView && shadowOf(it).lastLoadedUrl == page } })
    }

    /** Leaving the web page's screen leaves no scroll listener on the window that holds its web view. */
    @Test
    fun aLeftWebViewIsHeldByNoWindowListener() {
        val activity = launch()
        navigate(activity, "/webview/" + Uri.encode(url(content) + "espana/e1.html"))
        assertTrue(idleUntil { views(activity.window.decorView).any { it is WebView } })
        val webView = views(activity.window.decorView).first { it is WebView }
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { views(activity.window.decorView).none { it is WebView } })
        val listeners = ReflectionHelpers.getField<Any?>(activity.window.decorView.viewTreeObserver, "mOnScrollChangedListeners")
        val held = listeners?.let { ReflectionHelpers.getField<List<Any>>(it, "mData") }.orEmpty()
            .filter { l -> l.javaClass.declaredFields.any { it.isAccessible = true; it.get(l) === webView } }
        assertTrue(held.toString(), held.isEmpty())
    }

    @Test
    fun gamesDeepLinkListsTheGamesAndOpensOne() {
        val activity = launch()
        activity.navigationManager.handleDeepLink("https://news.example/juegos", activity, null, TransitionType.Fade)
        assertTrue(idleUntil { texts(activity).containsAll(listOf("Crucigrama", "Sudoku")) })
        click(activity, "Sudoku")
        // A free game: its page opens in the web view, as the app asks for it.
        val page = url(content) + "juegos/sudoku.html?outputType=app"
        assertTrue(idleUntil { views(activity.window.decorView).any { it is WebView && shadowOf(it).lastLoadedUrl == page } })
    }

    @Test
    fun premiumGameStaysClosedToAVisitor() {
        val activity = launch()
        activity.navigationManager.handleDeepLink("https://news.example/juegos", activity, null, TransitionType.Fade)
        assertTrue(idleUntil { texts(activity).contains("Autodefinido") })
        click(activity, "Autodefinido")
        // The games' sign wall, not the game's page: still the games behind it.
        val wall = "Regístrate para jugar"
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.window?.let { LaunchApp.texts(it.decorView) }.orEmpty().contains(wall) })
        assertTrue(views(activity.window.decorView).none { it is WebView })
        assertEquals("/home/games", activity.navigationManager.currentDestination)
        // Back closes the wall, and the games stay.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(idleUntil { !ShadowDialog.getLatestDialog().isShowing })
        assertEquals("/home/games", activity.navigationManager.currentDestination)
    }

    /** The Play Store of a device: its billing service, the stand-in over its products file. */
    private fun playStore() {
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName(PlayStoreBilling.PACKAGE, PlayStoreBilling::class.java.name)
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter(PlayStoreBilling.BIND))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PlayStoreBilling.BIND).setPackage(PlayStoreBilling.PACKAGE).setComponent(store), store,
            PlayStoreBilling(File("stubs/playstore/data")))
    }

    /** The service binding a device gives: the app's podcast service itself. */
    private fun bindPodcastService(): PodcastPlayerService {
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClass(RuntimeEnvironment.getApplication(), PodcastPlayerService::class.java)
        val service = Robolectric.buildService(PodcastPlayerService::class.java, bind).create().also { podcastService = it }.get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(RuntimeEnvironment.getApplication(), PodcastPlayerService::class.java), service.onBind(bind))
        return service
    }

    /** Opens the article read aloud (España's night bus) and taps its listen button. */
    private fun listenToTheNightBusArticle(activity: MainActivity) {
        click(activity, "España")
        val title = "Madrid estrena una línea de autobús nocturno al aeropuerto"
        assertTrue(idleUntil { texts(activity).contains(title) })
        click(activity, title)
        val listen = described(activity.getString(R.string.cd_listen_article))
        assertTrue(idleUntil { node(root(activity), listen) != null })
        click(activity, listen)
    }

    /** A media button as the system hands it on: through the routing receiver to the podcast service. */
    private fun mediaButton(service: PodcastPlayerService, key: Int) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearStartedServices()
        MediaButtonRoutingReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, key)))
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
    }

    /** A run after the first one (its version and Spanish edition stored, as the first run stores them): the front page. */
    private fun launch(): MainActivity {
        SplashViewModel.hasShownSplash = false
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
            .putString("last_version_code", "18.0.0").putBoolean("reelIntroShown", true)
            .putString("selectedEdition", "esES").commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("splashTimer", 100L)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(idleUntil { activity.navigationManager.currentDestination == "/home/frontPage" })
        RemoteConfigDefaults.awaitAppDefaults()
        return activity
    }

    private var scrolls = 0

    /** Scrolls the screen's list down, at every 50th call (a wait's condition calls it while the list grows). */
    private fun scrollDown(activity: MainActivity) {
        if (scrolls++ % 50 != 0) return
        node(root(activity)) { it.config.contains(SemanticsProperties.VerticalScrollAxisRange) }
            ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2_000f) }
    }

    private fun click(activity: MainActivity, text: String) =
        click(activity) { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true }

    /** Taps the nearest clickable node around the first one that [matches]. */
    private fun click(activity: MainActivity, matches: (SemanticsNode) -> Boolean) {
        val target = node(root(activity), matches)!!
        generateSequence(target) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A node whose content description is [description] (an article's video has an empty one). */
    private fun described(description: String): (SemanticsNode) -> Boolean =
        { it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null } == listOf(description) }

    private fun navigate(activity: MainActivity, route: String) =
        activity.navigationManager.navigateTo(NavCommand(route, bundleOf()), TransitionType.Fade)

    /**
     * Runs the main looper task by task (a screen that animates for ever never lets a looper go idle), giving the
     * servers' threads time, until [done]. While the looper is idle, Compose lays out what asked for it, as a device's
     * next frame would (the live event's list, when its messages come after the screen's transition has ended).
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 10000) {
            if (done()) return true
            if (looper.isIdle) {
                controller?.get()?.let { LaunchApp.layOut(it.window.decorView) }
                looper.idleFor(Duration.ofMillis(10))
            } else looper.runOneTask()
            if (i % 10 == 0) Thread.sleep(10)
        }
        return done()
    }

    /** The players of the Media3 player views on the screen. */
    private fun players(activity: MainActivity): List<androidx.media3.common.Player> =
        views(activity.window.decorView).filterIsInstance<androidx.media3.ui.PlayerView>().mapNotNull { it.player }

    private fun les(activity: MainActivity): LES? = views(activity.window.decorView).filterIsInstance<LES>().firstOrNull()

    private fun cards(activity: MainActivity): List<LabelHolder> =
        les(activity)?.recyclerView?.adapter
            ?.let { (it as app.feed.adapter.FeedAdapter).currentList }.orEmpty()

    private fun root(activity: MainActivity): SemanticsNode =
        (LaunchApp.composeRoot(activity.window.decorView) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    private fun texts(activity: MainActivity): List<String> = LaunchApp.texts(activity)

    private fun node(from: SemanticsNode, matches: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (matches(from)) from else from.children.firstNotNullOfOrNull { node(it, matches) }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    companion object {
        val les: HttpServer = LesServer.start(Paths.get("stubs/lesserver/data"), 0)
        val content: HttpServer = ContentServer.start(Paths.get("stubs/contentserver/data"), 0)

        fun url(server: HttpServer) = "http://127.0.0.1:${server.address.port}/"
    }

    /** Answers the live-event, content and fraud-check settings with the servers above; every other id as it is. */
    @Implements(Resources::class)
    open class ServerUrls : ShadowResources() {
        @RealObject
        lateinit var real: Resources

        @Implementation
        protected fun getString(id: Int): String = when (id) {
            R.string.les_base_url -> url(les)
            R.string.content_base_url, R.string.fraudcheck_base_url -> url(content)
            else -> reflector(ResourcesReflector::class.java, real).getString(id)
        }

        @ForType(Resources::class)
        interface ResourcesReflector {
            @Direct
            fun getString(id: Int): String
        }
    }
}
