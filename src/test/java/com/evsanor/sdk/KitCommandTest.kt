/*
 * Tests two of the kit's command entry points, each called on an instance from the rule's initKit
 * and awaited with idleUntil on a flag its callback sets. execute with "download" must complete
 * without error and leave MainActivity as the application's next started activity. That activity
 * must carry a MyLibrary deep link under the "openDeeplink" extra, with the command's cid and
 * date. getLogs must hand its failure and a null link to its LogsCallback.
 */
package com.evsanor.sdk

import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.callback.LogsCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class KitCommandTest {

    @get:Rule
    val kit = KitTestSupport()

    /** execute("download", cid, date): the command completes and the kit's main activity starts with the library deep link. */
    @Test
    fun executeStartsTheKitWithTheCommandsDeepLink() {
        val draviNo = kit.initKit()
        var done = false
        var failure: Throwable? = null
        draviNo.execute("download", mapOf("cid" to "ml01", "date" to "20261215"), object : ExecuteCallback {
            override fun completed(throwable: Throwable?) {
                failure = throwable
                done = true
            }
        })
        assertTrue(kit.idleUntil { done })
        assertNull(failure)

        // nextStartedActivity returns the earliest intent the shadow application recorded and
        // removes it from the queue, so this reads the activity that execute started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        val deepLink = started.getParcelableExtra<DeepLinkItem>("openDeeplink") as DeepLinkItem.MyLibrary
        assertEquals("ml01", deepLink.cid)
        assertEquals("20261215", deepLink.date)
    }

    /**
     * getLogs packs the device's logcat output and uploads it: this machine has no logcat, so packing fails and
     * the failure reaches the callback, with no link.
     */
    @Test
    fun getLogsReportsAFailedPackToItsCallback() {
        val draviNo = kit.initKit()
        // result stays null until onComplete runs, so idleUntil waits for the callback itself; the
        // pair keeps only the link and the error and drops additionalInfo.
        var result: Pair<String?, Throwable?>? = null
        draviNo.getLogs(object : LogsCallback {
            override fun onComplete(linkToUploadedLogs: String?, additionalInfo: String?, error: Throwable?) {
                result = linkToUploadedLogs to error
            }
        })
        assertTrue(kit.idleUntil { result != null })
        assertNull(result!!.first)
        assertNotNull(result!!.second)
    }
}
