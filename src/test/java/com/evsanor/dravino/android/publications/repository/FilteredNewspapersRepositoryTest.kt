/*
 * Checks that two loadForFilterIfNeeded calls for the same filter, the second made while the first
 * is still loading, both receive the same Resource instance. The filter is an empty one set to the
 * first service of the initialized kit. The test idles the kit until the first callback has fired.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.sdk.KitTestSupport
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class FilteredNewspapersRepositoryTest {

    @get:Rule
    val kit = KitTestSupport()

    /** A second request for a filter that is still loading gets the load's result too. */
    @Test
    fun requestDuringALoadGetsItsResult() {
        kit.initKit()
        // services.first() throws if the service manager has no services, so the kit must be
        // initialized first.
        val filter = createEmptyFilter().apply { setService(ServiceLocator.getInstance().serviceManager.services.first()) }
        val repository = FilteredNewspapersRepository()
        var first: Resource<List<Newspaper>>? = null
        var second: Resource<List<Newspaper>>? = null

        repository.loadForFilterIfNeeded(filter) { first = it }
        // This call is made before any idling, so the first load cannot have finished yet.
        repository.loadForFilterIfNeeded(filter) { second = it }
        kit.idleUntil { first != null }

        assertNotNull(first)
        // assertSame checks identity, so the second caller must receive the very object from the
        // first load, not an equal copy.
        assertSame(first, second)
    }
}
