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

import l20.c_2

import r20.e_2

import x20.i_2
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

/**
 * Authorizes by token and remembers the last token that succeeded, so a repeat call can be
 * answered without a network round trip.
 */
class Account(private val context: Context) {

    @Volatile
    private var cachedToken: String? = null
    @Volatile
    var sponsorshipExpiration: Long? = null

    /**
     * The lock covers only the checks and the subscription; the result is delivered later, after
     * this method has returned.
     */
    @Synchronized
    fun authorize(token: String, callback: Callback): l20.b_2 {
        if (ServiceLocator.getInstance().serviceManager.primaryService == null) {
            callback.runCallbackOnMainThread(true, ActivationError())
            return c_2(p20.f_2.b)
        }
        val hotzoneController = ServiceLocator.getInstance().hotzoneController
        // radiantExpiration is compared in seconds: with currentTimeMillis at 5_000_000 the bound
        // is 5_000, so an expiration of 5_001 still counts as valid.
        if (cachedToken == token && hotzoneController.lastStatus.radiantExpiration > System.currentTimeMillis() / 1000 && hotzoneController.isEnabled) {
            callback.runCallbackOnMainThread(true, null)
            return c_2(p20.f_2.b)
        }

        // Marks a failure that has already been reported to the callback
        val processedError = Exception()
        val single = GiftService.manageGiftedAccess("jwt", token)
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.io()
        val scheduledSingle = single.f().j(scheduler).p(scheduler)
        val mapper = { manageGiftedAccessResult: GiftService.ManageGiftedAccessResult ->
            s20.c_2({
                runAuthorizeCheck(manageGiftedAccessResult, hotzoneController, callback, processedError)
            }, 3)
        }
        val observer = e_2(
            0,
            { e: Throwable ->
                if (e !== processedError) {
                    // runAuthorizeCheck has already called back before throwing processedError, so
                    // the identity check keeps the callback from firing twice.
                    callback.runCallbackOnMainThread(false, e)
                }
            },
            {
                onAuthorizeHotzone(hotzoneController, this, token, callback)
            }
        )
        try {
            val parent = e_2(9, observer, mapper)
            observer.a(parent)
            scheduledSingle.n(parent)
            return observer
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            s9.a_2.Q(e)
            k60.b_2.Z(e)
            val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            wrapped.initCause(e)
            throw wrapped
        }
    }

    @Synchronized
    fun authorizeExternalToken(
        provider: String,
        externalAuthToken: String,
        callback: Callback
    ): l20.b_2 {
        if (ServiceLocator.getInstance().serviceManager.primaryService == null) {
            callback.runCallbackOnMainThread(false, ActivationError())
            return c_2(p20.f_2.b)
        }
        // An already authorized session reports success without contacting the server.
        if (ServiceLocator.getInstance().serviceManager.isAuthorized) {
            callback.runCallbackOnMainThread(true, null)
            return c_2(p20.f_2.b)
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
        val scheduledSingle = single.j(scheduler).p(scheduler)
        val mapper = { result: JsonElement ->
            DeviceAuthorizationChecker(context).authorizeByAuthKeySingle(result.asJsonObject["authKey"].asString, ServiceLocator.getInstance().generalInfo.systemModel)
        }
        val observer = e_2(
            1,
            { service: Service ->
                callback.runCallbackOnMainThread(true, null)
            },
            { e: Throwable ->
                Timber.e(e)
                callback.runCallbackOnMainThread(false, e)
            }
        )
        try {
            scheduledSingle.n(i_2(0, observer, mapper))
            return observer
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            s9.a_2.Q(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }
    }

    fun deauthorize(callback: Callback): l20.b_2 {
        val completable = s20.c_2({
            deauthorizeDevice()
        }, 3)
        val scheduler = Schedulers.io()
        val scheduledCompletable = completable.g(scheduler).j(scheduler)
        val observer = e_2(
            0,
            { e: Throwable ->
                callback.runCallbackOnMainThread(false, e)
            },
            {
                notifyDeauthorized(callback)
            }
        )
        scheduledCompletable.h(observer)
        return observer
    }


    companion object {
        private fun runAuthorizeCheck(
            result: GiftService.ManageGiftedAccessResult,
            hotzoneController: HotzoneController,
            callback: Callback,
            processedError: Exception
        ) {
            // "ConcurrentActivationExists" is not treated as a failure; it falls through to the
            // hotzone refresh like a success.
            if (!result.isSuccess &&
                result.errorDescription != "ConcurrentActivationExists"
            ) {
                val errorDescription = result.errorDescription

                callback.runCallbackOnMainThread(false, ServerErrorText(errorDescription))
                throw processedError
            }
            // The completion handler reads isEnabled and lastStatus after this call returns.
            hotzoneController.getStateSync(false)
        }

        private fun onAuthorizeHotzone(
            hotzoneController: HotzoneController,
            account: Account,
            token: String,
            callback: Callback
        ) {
            if (hotzoneController.isEnabled) {
                // The token is cached only while the hotzone is enabled, so the early return in
                // authorize applies only then.
                account.sponsorshipExpiration = hotzoneController.lastStatus.radiantExpiration
                account.cachedToken = token

                callback.runCallbackOnMainThread(true, null)
            } else {
                callback.runCallbackOnMainThread(false, AuthorizationError())
            }
        }

        private fun deauthorizeDevice() =
            ServiceLocator.getInstance().deviceAuthorizationManager
                .deauthorize(ServiceLocator.getInstance().serviceManager.primaryService)

        private fun notifyDeauthorized(callback: Callback) {
            callback.runCallbackOnMainThread(true, null)
        }
    }
}
