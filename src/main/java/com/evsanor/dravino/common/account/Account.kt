/*
 * Runs three device-authorization flows on the io scheduler and reports each outcome through
 * runCallbackOnMainThread. Token authorization calls GiftService, checks the result, refreshes
 * hotzone state, then stores the token and expiration if the hotzone ends up enabled.
 * External-token authorization trades a provider token for an authKey and authorizes the device
 * with it. Deauthorization hands the primary service to the device authorization manager. Each
 * method returns a Disposable for cancelling the request, and an empty one when it answers without
 * a request.
 */
package com.evsanor.dravino.common.account

import android.content.Context

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import com.evsanor.dravino.android.core.net.GiftService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.common.ActivationError
import com.evsanor.dravino.common.AuthorizationError
import com.evsanor.dravino.common.ServerErrorText
import com.evsanor.dravino.common.callback.Callback
import com.evsanor.dravino.common.runCallbackOnMainThread

import java.util.concurrent.TimeUnit

import timber.log.Timber
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

class Account(private val context: Context) {

    /**
     * Written only by onAuthorizeHotzone, on an io thread, and read under the lock in authorize,
     * hence volatile.
     */
    @Volatile
    private var cachedToken: String? = null
    /**
     * Holds the radiantExpiration seen at the last successful token authorization, in the same
     * units as that field.
     */
    @Volatile
    var sponsorshipExpiration: Long? = null

    @Synchronized
    fun authorize(token: String, callback: Callback): Disposable {
        // Without a primary service no request is made; the callback gets an ActivationError right
        // away.
        if (ServiceLocator.getInstance().serviceManager.primaryService == null) {
            callback.runCallbackOnMainThread(true, ActivationError())
            return Disposables.empty()
        }
        val hotzoneController = ServiceLocator.getInstance().hotzoneController
        // Skips the network call only when all three hold; radiantExpiration is compared with
        // whole seconds, so with an expiration of 1000 and a clock of 999900 ms (999 s) the cached
        // result is reused.
        if (cachedToken == token && hotzoneController.lastStatus.radiantExpiration > System.currentTimeMillis() / 1000 && hotzoneController.isEnabled) {
            callback.runCallbackOnMainThread(true, null)
            return Disposables.empty()
        }

        // Marks a failure that has already been reported to the callback
        val processedError = Exception()
        val single = GiftService.manageGiftedAccess("jwt", token)
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.io()
        // Both the request and the mapper below run on io threads, never on the caller's thread.
        val scheduledSingle = single.hide().observeOn(scheduler).subscribeOn(scheduler)
        val mapper = { manageGiftedAccessResult: GiftService.ManageGiftedAccessResult ->
            Completable.fromAction {
                // If runAuthorizeCheck throws processedError, the Completable fails and
                // flatMapCompletable sends it to the error handler below.
                runAuthorizeCheck(manageGiftedAccessResult, hotzoneController, callback, processedError)
            }
        }
        return scheduledSingle.flatMapCompletable(mapper).subscribe(
            {
                // Reached only after runAuthorizeCheck has refreshed the hotzone state, so
                // isEnabled reflects the server's answer.
                onAuthorizeHotzone(hotzoneController, this, token, callback)
            },
            { e: Throwable ->
                if (e !== processedError) {
                    callback.runCallbackOnMainThread(false, e)
                }
            }
        )
    }

    @Synchronized
    fun authorizeExternalToken(
        provider: String,
        externalAuthToken: String,
        callback: Callback
    ): Disposable {
        if (ServiceLocator.getInstance().serviceManager.primaryService == null) {
            callback.runCallbackOnMainThread(false, ActivationError())
            return Disposables.empty()
        }
        // An already authorized device reports success without calling the external system.
        if (ServiceLocator.getInstance().serviceManager.isAuthorized) {
            callback.runCallbackOnMainThread(true, null)
            return Disposables.empty()
        }

        val single = ExternalSystemsService.authorizeToken(
            ServiceLocator.getInstance().serviceManager.primaryService,
            provider,
            externalAuthToken,
            "signup",
            false,
            false
        )
        val scheduler = Schedulers.io()
        val scheduledSingle = single.observeOn(scheduler).subscribeOn(scheduler)
        val mapper = { result: JsonElement ->
            DeviceAuthorizationChecker(context).authorizeByAuthKeySingle(result.asJsonObject["authKey"].asString, ServiceLocator.getInstance().generalInfo.systemModel)
        }
        return scheduledSingle.flatMap(mapper).subscribe(
            { service: Service ->
                callback.runCallbackOnMainThread(true, null)
            },
            { e: Throwable ->
                Timber.e(e)
                callback.runCallbackOnMainThread(false, e)
            }
        )
    }

    /**
     * Not synchronized and has no preconditions; the callback gets true only after
     * deauthorizeDevice returns without throwing.
     */
    fun deauthorize(callback: Callback): Disposable {
        val completable = Completable.fromAction {
            deauthorizeDevice()
        }
        val scheduler = Schedulers.io()
        val scheduledCompletable = completable.observeOn(scheduler).subscribeOn(scheduler)
        return scheduledCompletable.subscribe(
            {
                notifyDeauthorized(callback)
            },
            { e: Throwable ->
                callback.runCallbackOnMainThread(false, e)
            }
        )
    }


    companion object {
        private fun runAuthorizeCheck(
            result: GiftService.ManageGiftedAccessResult,
            hotzoneController: HotzoneController,
            callback: Callback,
            processedError: Exception
        ) {
            // A failed result with errorDescription "ConcurrentActivationExists" is not reported
            // and goes on to the state refresh.
            if (!result.isSuccess &&
                result.errorDescription != "ConcurrentActivationExists"
            ) {
                val errorDescription = result.errorDescription

                callback.runCallbackOnMainThread(false, ServerErrorText(errorDescription))
                throw processedError
            }
            // Blocks the io thread until lastStatus and isEnabled are updated, which
            // onAuthorizeHotzone then reads.
            hotzoneController.getStateSync(false)
        }

        private fun onAuthorizeHotzone(
            hotzoneController: HotzoneController,
            account: Account,
            token: String,
            callback: Callback
        ) {
            // Token and expiration are stored only on success, so a failed attempt leaves the
            // earlier cache in place.
            if (hotzoneController.isEnabled) {
                account.sponsorshipExpiration = hotzoneController.lastStatus.radiantExpiration
                account.cachedToken = token

                callback.runCallbackOnMainThread(true, null)
            } else {
                callback.runCallbackOnMainThread(false, AuthorizationError())
            }
        }

        /**
         * Runs inside the Completable in deauthorize, so any exception thrown here reaches its
         * error handler.
         */
        private fun deauthorizeDevice() =
            ServiceLocator.getInstance().deviceAuthorizationManager
                .deauthorize(ServiceLocator.getInstance().serviceManager.primaryService)

        private fun notifyDeauthorized(callback: Callback) {
            callback.runCallbackOnMainThread(true, null)
        }
    }
}
