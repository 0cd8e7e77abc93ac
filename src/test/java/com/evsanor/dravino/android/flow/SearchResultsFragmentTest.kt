/*
 * Checks that SearchResultsFragment keeps its search when it is recreated. A fragment made by
 * newInstance is rebuilt through FragmentFactory from its class name alone and given a copy of the
 * first fragment's arguments. Its params must then read back the same text and data parameter.
 */
package com.evsanor.dravino.android.flow

import android.os.Bundle
import androidx.fragment.app.FragmentFactory
import com.evsanor.dravino.android.search.SearchParams
import com.evsanor.sdk.KitTestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class SearchResultsFragmentTest {

    @get:Rule
    val kit = KitTestSupport()

    /** The fragment manager recreates the results screen from its class name and saved arguments: the search is kept. */
    @Test
    fun recreatedFragmentKeepsTheSearch() {
        kit.initKit()
        val shown = SearchResultsFragment.newInstance(null, SearchParams("rome", "title"))

        // FragmentFactory.instantiate calls the public no-argument constructor, so the fragment
        // can hold its search only through its arguments.
        val recreated = FragmentFactory().instantiate(javaClass.classLoader!!, SearchResultsFragment::class.java.name) as SearchResultsFragment
        recreated.arguments = Bundle(shown.requireArguments())
        assertEquals("rome", recreated.params.text)
        // The "in" data parameter holds the second SearchParams argument.
        assertEquals("title", recreated.params.getDataParameter("in"))
    }
}
