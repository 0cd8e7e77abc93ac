/*
 * Checks that DownloadServiceHelper binds DownloadService again when a download is asked for after
 * its progress listener was removed. Robolectric is told which binder answers the bind intent and
 * that unbinding does not call onServiceDisconnected, so the helper gets no disconnect signal. The
 * main looper is idled after each step so that connections and unbinds are delivered.
 */
package com.evsanor.dravino.android.core.downloading

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadServiceHelperTest {

    /**
     * A download asked for after the progress listener went binds the service again; as on a device,
     * unbinding calls no onServiceDisconnected.
     */
    @Test
    fun downloadAfterTheListenerWentBindsAgain() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DownloadService::class.java)
        // A bind to DownloadService is answered with a Messenger binder whose handler runs on the
        // main looper.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, Messenger(Handler(Looper.getMainLooper())).binder)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        val helper = DownloadServiceHelper(app)
        helper.setOnDownloadProgressListener { }
        shadowOf(Looper.getMainLooper()).idle()
        helper.removeOnDownloadProgressListener()
        shadowOf(Looper.getMainLooper()).idle()

        // This is the number of bound connections before the new request. The assertion expects
        // exactly one more.
        val bound = shadowOf(app).boundServiceConnections.size
        helper.startDownloading(7)
        assertEquals(bound + 1, shadowOf(app).boundServiceConnections.size)
        // Idling runs the connection callbacks left pending after the assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
