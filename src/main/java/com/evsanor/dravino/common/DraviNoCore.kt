/*
 * Declares the core contract: account, catalog and device authorization checker, activation and
 * catalog-loaded state exposed as plain values, LiveData and an Rx Subject, plus log retrieval,
 * command execution and an activation request.
 */
package com.evsanor.dravino.common

import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.common.account.Account
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.callback.LogsCallback
import com.evsanor.dravino.common.catalog.Catalog
import io.reactivex.subjects.Subject
import androidx.lifecycle.LiveData

interface DraviNoCore {

    val account: Account

    val catalog: Catalog

    val checker: DeviceAuthorizationChecker

    val activationErrorLiveData: LiveData<DraviNoAuthException>

    val isCatalogLoadedLiveData: LiveData<Boolean>

    /**
     * Null when no activation error is present.
     */
    val activationError: DraviNoAuthException?

    val isCatalogLoadedSubject: Subject<Boolean>

    fun getLogs(completion: LogsCallback)

    /**
     * The callback is nullable, so a command can be sent without awaiting its result.
     */
    fun execute(command: String, params: Map<String, String>, callback: ExecuteCallback?)

    val isCatalogLoaded: Boolean

    val isActivated: Boolean

    fun requestActivation()
}
