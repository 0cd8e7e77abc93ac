/*
 * Passes context, URL and download listener straight to the library's RemotePDFViewPager. It
 * changes only touch interception, so the exception does not propagate out of touch dispatch.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.view.MotionEvent
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.remote.DownloadFile

class EpRemotePDFViewPager(context: Context?, pdfUrl: String, listener: DownloadFile.Listener):
        RemotePDFViewPager(context, pdfUrl, listener) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // An IllegalArgumentException from the superclass means the event is not intercepted
        return try {
            super.onInterceptTouchEvent(ev)
        }catch (exception: IllegalArgumentException) {
            false
        }
    }
}
