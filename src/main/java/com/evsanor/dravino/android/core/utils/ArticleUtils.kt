package com.evsanor.dravino.android.core.utils

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator

object ArticleUtils {

    /**
     * Sharing, commenting and bookmarking an article need a signed-in (registered) account on the
     * service; without one the callers ask for authorization instead.
     */
    @JvmStatic
    fun isSmartActionEnabled(service: Service?): Boolean = service?.isRegisteredUser == true

    @JvmStatic
    fun copyClipData(text: String) {
        copyTextToClipboard(ServiceLocator.getInstance().context, text = text)
    }
}
