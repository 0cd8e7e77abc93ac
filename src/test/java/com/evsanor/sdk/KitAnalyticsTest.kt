/*
 * Checks that an event raised inside the kit reaches the analytics tracker the host hands to init.
 * The test registers a HostTracker through DraviNo.Params and marks a title favourite through
 * PublicationFavoriteService for the primary service. It waits on the rule until that call's
 * subscription ends. It then expects the tracker to hold one TrackingIssue with that title's cid
 * and name.
 */
package com.evsanor.sdk

import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.sdk.analytics.DraviNoAnalyticsTracker
import com.evsanor.sdk.analytics.TrackingIssue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class KitAnalyticsTest {

    @get:Rule
    val kit = KitTestSupport()

    /** A host tracker, as App would hand one to DraviNo.Params. */
    class HostTracker : DraviNoAnalyticsTracker() {
        // Each issue passed to PR_FavoriteAdded is kept in call order, so the test can count and
        // read them.
        val favoritesAdded = mutableListOf<TrackingIssue>()
        override fun PR_FavoriteAdded(trackingIssue: TrackingIssue) {
            favoritesAdded += trackingIssue
        }
    }

    /** The kit's event (a title made favourite) reaches the tracker the host passed in Params, as the host's TrackingIssue. */
    @Test
    fun kitEventsReachTheHostsTracker() {
        val host = HostTracker()
        kit.initKit(DraviNo.Params(listOf(host)))

        var done = false
        var error: Throwable? = null
        PublicationFavoriteService().setFavorite(ServiceLocator.getInstance().serviceManager.primaryService, "ml01", true)
            .subscribe({ done = true }, { error = it; done = true })
        assertTrue(kit.idleUntil { done })
        assertNull(error)

        assertEquals(1, host.favoritesAdded.size)
        assertEquals("ml01", host.favoritesAdded[0].cid)
        assertEquals("Morning Ledger", host.favoritesAdded[0].title)
    }
}
