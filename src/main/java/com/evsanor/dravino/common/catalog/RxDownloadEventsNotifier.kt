package com.evsanor.dravino.common.catalog

import h30.b_2
import p20.f_2
import r20.h_2

class RxDownloadEventsNotifier : DownloadEventsNotifier {
    private val subject = b_2.s(false)

    override fun notifyDownloadsChanged() {
        subject.b(true)
    }

    override fun observe(listener: () -> Unit): l20.b_2 {
        // The Boolean is ignored; every emission calls the listener. The observer is returned for
        // disposal.
        val observer = h_2({ _: Boolean -> listener() }, f_2.e, f_2.c)
        subject.n(observer)
        return observer
    }
}
