/*
 * Runs a background loop that reports the session status to a fraud-check backend and shows a
 * loader while the backend asks to block. setMonitoring cancels any earlier job, sets status to
 * START or STOP and launches runFraudCheck on the IO dispatcher. The loop checks the session and
 * eligibility first, then sends the status event on each pass until status is STOP. A success
 * moves START to CHECK, CHECK to KEEP when block is true (loader on), and KEEP back to CHECK when
 * block is false. Status, retryCount and fraudJob are changed inside synchronized(this), shared by
 * caller and coroutine.
 */
package fraudcheck

import android.os.Build
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.FraudCheckRequest
import app.business2.SessionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import app.network.ApiCallHelper
import permissions.PermissionsRepository
import app.remoteconfig2.RemoteConfigManager
import result.ErrorResult
import result.SuccessResult
import app.adapter.Adapter2 as UserDataSource
import app.subscriptions.EntitlementsRepository
import app.subscriptions.FraudRepository
import app.content.model2.UserTier
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.jalrevex.common_functions.subscriptions.data.network.entities.response.FraudCheckResponse

class FraudCheckManager(
    private val repository: FraudRepository,
    private val userDataSource: UserDataSource,
    private val permissionsRepository: PermissionsRepository,
    private val remoteConfigManager: RemoteConfigManager
){
    private var status : SessionEvent = SessionEvent.STOP
    private var fraudJob: Job? = null
    var onLoadingChanged : (Boolean) -> Unit = {}
    private var retryCount = 0
    /**
     * Read from remote config once, at the first delay of the first non-STOP pass.
     */
    private val delayMillis by lazy{ remoteConfigManager.getLocalDelay() }
    private val appVersion = lazy { Build.VERSION.RELEASE }
    private val platformId = lazy { remoteConfigManager.getPlatformId() }
    private suspend fun runFraudCheck() {
            val activeUserId = userDataSource.loadSession()?.arcId
            // Captured so the locked step can tell whether setMonitoring has since cancelled this
            // job.
            val ownJob = currentCoroutineContext().job

            // Inicializa o loader como falso ao começar
            onLoadingChanged(false)

            // With no session or no eligibility, nothing is sent, not even STOP.
            if (activeUserId.isNullOrEmpty() || !isEligible()) return
            // Envia sempre pelo menos um evento, também o de STOP
            do {
                // A STOP event goes out at once; other statuses wait delayMillis before every
                // send, including the first.
                if(status != SessionEvent.STOP){
                    delay(delayMillis)
                }
                val request = FraudCheckRequest(
                    status.event,
                    activeUserId,
                    appVersion.value,
                    platformId.value
                )
                val api = repository.api
                val result = ApiCallHelper.safeApiCall(api, { api.communicateFraudCheckEvent(request) }, { it })
                // A job already cancelled by setMonitoring writes nothing more.
                synchronized(this) {
                // setMonitoring cancels under the same lock, so a stale job exits here rather than
                // overwriting the new status.
                if (!ownJob.isActive) return
                when (result) {
                    is ErrorResult -> {
                        // At count 5, the sixth consecutive error cancels fraudJob, and the loop
                        // ends at its next delay.
                        if (retryCount < 5) {
                            retryCount++
                        } else {
                            fraudJob?.cancel()
                        }
                    }
                    is SuccessResult -> {
                        val backendPayload = result.value as FraudCheckResponse?
                        if(status == SessionEvent.START)status = SessionEvent.CHECK
                        if (
                            (status == SessionEvent.KEEP) && backendPayload?.block == false
                        ) {
                            status = SessionEvent.CHECK
                            onLoadingChanged(false)
                        } else if (
                            (status !=SessionEvent.KEEP) && status != SessionEvent.STOP && backendPayload?.block == true
                        ) {
                            status = SessionEvent.KEEP
                            onLoadingChanged(true)
                        }
                        // Only consecutive errors count toward the limit.
                        retryCount = 0
                    }
                }
                }
            } while (status != SessionEvent.STOP)
    }

    fun setMonitoring(isStarting: Boolean) {
        // A start while KEEP is not ignored and restarts from START.
        if (isStarting && status in listOf(SessionEvent.CHECK, SessionEvent.START))return
        if (!isStarting && status == SessionEvent.STOP)return
        synchronized(this) {
        fraudJob?.cancel()
        status = if (isStarting) SessionEvent.START else SessionEvent.STOP
        fraudJob = CoroutineScope(Dispatchers.IO).launch {
                runFraudCheck()}
        }
    }

    private suspend fun isEligible(): Boolean {
        // Failure to load entitlements counts as not eligible.
        val entitlements = when (val result = (permissionsRepository as EntitlementsRepository).getEntitlements()) {
            is ErrorResult -> return false
            is SuccessResult -> result.value as UserEntitlements
        }

        // Eligible needs a tier of at least SUBSCRIBED_BASIC and no "capping" permission.
        return entitlements.userLevel >= UserTier.SUBSCRIBED_BASIC &&
                "capping" !in entitlements.permissions
    }
}
