package com.evsanor.dravino.common

import androidx.lifecycle.i0_2
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.common.account.Account
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.callback.LogsCallback
import com.evsanor.dravino.common.catalog.Catalog
import h30.g_2

interface DraviNoCore {

    val account: Account

    val catalog: Catalog

    val checker: DeviceAuthorizationChecker

    /**
     * Activation failures are offered both as live data and as the plain activationError value.
     */
    val activationErrorLiveData: i0_2<DraviNoAuthException>

    /**
     * Catalog-loaded state is offered both as live data and through isCatalogLoaded().
     */
    val isCatalogLoadedLiveData: i0_2<Boolean>

    val activationError: DraviNoAuthException

    val isCatalogLoadedSubject: g_2

    fun getLogs(completion: LogsCallback)

    fun execute(command: String, params: Map<String, String>, callback: ExecuteCallback)

    fun isCatalogLoaded(): Boolean

    fun isActivated(): Boolean

    fun requestActivation()
}
