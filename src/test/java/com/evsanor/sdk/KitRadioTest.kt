package com.evsanor.sdk

import android.database.sqlite.SQLiteException
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.player.RadioMediaPlayer
import com.evsanor.dravino.android.radio.v2.service.BrowseTree
import com.evsanor.dravino.android.radio.v2.service.MediaSessionConnector
import com.evsanor.dravino.android.radio.v2.service.RadioService
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** The kit's radio service: the media session a car drives and the browse tree it reads. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class KitRadioTest {

    @get:Rule
    val kit = KitTestSupport()

    /** The subscriptions of each browse tree made, which stay on the kit's bus until disposed. */
    private val trees = CompositeDisposable()

    /** The radio services made, destroyed with the test as the system destroys them, session and player included. */
    private val services = mutableListOf<ServiceController<RadioService>>()

    @After
    fun endRadioWork() {
        trees.dispose()
        services.forEach { it.destroy() }
    }

    /** The kit's radio service, once its browse tree has loaded: no load of its database reads outlives the test. */
    private fun radio(): RadioService {
        kit.initKit()
        return Robolectric.buildService(RadioService::class.java).create().also(services::add).get().also {
            it.browseTree.answer(BrowseTree.ROOT_ID)
            trees.add(ReflectionHelpers.getField<CompositeDisposable>(it.browseTree, "compositeDisposable"))
        }
    }

    /** Whether the tree is ready to list [id], once it has answered. */
    private fun BrowseTree.answer(id: String): Boolean? {
        var ready: Boolean? = null
        whenReady(id) { ready = it }
        kit.idleUntil { ready != null }
        return ready
    }

    /** Picking another issue releases the player of the issue picked before. */
    @Test
    fun pickingAnotherIssueReleasesThePreviousPlayer() {
        val radio = radio()
        val app = RuntimeEnvironment.getApplication()
        val connector = MediaSessionConnector(app, MediaSessionCompat(app, "radio"), radio.radioRepository,
            radio.browseTree, radio.analyticsService, {}, { null }, {}, {})
        // Each pick's issue load is let end, so that none outlives the test.
        fun loaded() = kit.idleUntil { ReflectionHelpers.getField<Any?>(ReflectionHelpers.getField(connector, "radioDataProvider"), "issue") != null }
        connector.MediaSessionCallback().onPlayFromMediaId("ml01|20261215", null)
        loaded()
        val first = ReflectionHelpers.getField<RadioMediaPlayer>(connector, "player")
        connector.MediaSessionCallback().onPlayFromMediaId("ml01|20261214", null)
        loaded()
        connector.destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ReflectionHelpers.getField<MediaPlayer>(first, "mediaPlayer")).state)
    }

    /** A catalog query that fails answers the root as not ready, instead of leaving it loading. */
    @Test
    fun failedCatalogLoadAnswersTheRoot() {
        val radio = radio()
        val locator = ServiceLocator.getInstance()
        val newspapers = object : NewspaperDbAdapter(null, null, null, null) {
            override fun filterObs(filter: NewspaperFilter): Single<List<Newspaper>> = Single.error(SQLiteException("disk I/O error"))
        }
        val tree = BrowseTree(RuntimeEnvironment.getApplication(), newspapers, locator.myLibraryCatalog, radio.radioRepository,
            locator.serviceManager, radio.analyticsService, FabricCrashReportService(locator.appConfiguration), CompositeDisposable().also(trees::add))
        assertEquals(false, tree.answer(BrowseTree.ROOT_ID))
    }

    /** Offline, the top stories are answered as not ready, instead of leaving their list loading. */
    @Test
    fun failedTopStoriesLoadAnswersTheirList() {
        val tree = radio().browseTree
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(false, tree.answer("id_top_stories"))
    }

    /** A newspaper the car lists is browsed into its latest issue's articles. */
    @Test
    fun listedNewspaperIsBrowsed() {
        val tree = radio().browseTree
        val newspaper = tree["id_newspapers"]!!.first().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        assertEquals(true, tree.answer(newspaper))
    }
}
