/*
 * Runs one-time app start-up: it tags and logs the version, enables cookies, and creates
 * notification channels. Ten seconds later it clears caches and files on a background pool thread.
 */
package com.evsanor.dravino.android.core

import android.webkit.CookieManager
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.utils.FilesCleaner
import com.evsanor.dravino.android.di.ServiceLocator
import kotlin.jvm.JvmStatic
import timber.log.Timber

object Bootstrap {

    @JvmStatic
    fun init(instance: ServiceLocator) {
        // A Timber tag set this way applies only to the next log call.
        Timber.tag(instance.context.getString(R.string.app_name))
        Timber.i("Started version " + instance.generalInfo.appVersion)
        // Cookie setup failures are logged and do not stop start-up.
        try {
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
            }
            CookieManager.setAcceptFileSchemeCookies(true)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        // The delay keeps the cleanup off the start-up path.
        HandlerHolder.getHandler()
            .postDelayed({
                ThreadPool.getDefault().execute(object :
                    ThreadPool.TagedRunnable("FilesCleaner.cleanFiles()") {
                    override fun run() {
                        DataStorageHelper.clearCache()
                        FilesCleaner.cleanFiles()
                    }
                })
            }, 10000)

        UserNotification.createChannels(instance.context)
    }
}
