/*
 * Checks that the txtUsername and txtMore fields of SocialInfoBookmark are the TextViews found by
 * id inside the bookmark itself. The kit is initialized before the view is constructed.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.sdk.KitTestSupport
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class SocialInfoBookmarkTest {

    @get:Rule
    val kit = KitTestSupport()

    /** The bookmark's name, note and "more" are shown inside the view that is placed in the article. */
    @Test
    fun childViewsAreInsideTheBookmarkView() {
        kit.initKit()
        val bookmark = SocialInfoBookmark(RuntimeEnvironment.getApplication())
        // findViewById searches only this view and its descendants, so the same instance shows the
        // field refers to a child of the bookmark, not a view held elsewhere.
        assertSame(bookmark.txtUsername, bookmark.findViewById<TextView>(R.id.username))
        assertSame(bookmark.txtMore, bookmark.findViewById<TextView>(R.id.text_more))
    }
}
