/*
 * Loads a user's social profile from a response cache or the network, maps the XML with a
 * caller-supplied mapper, and copies fields from the response onto the Service record.
 * loadUserProfile is the shared path. It builds the request and checks the cache unless forced.
 * Otherwise it fetches, caches a successful response for an hour, copies the phone-print settings
 * and account number onto the service, and saves the service if the number changed.
 * getUserSocialProfile also writes back name, photo and logon name. updateCreditCard turns a
 * failed response into a status object carrying error code 606 instead of an error.
 */
package com.evsanor.dravino.android.core.net.repository

import android.util.Pair
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSocialProfile
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.datasource.UserDataSource
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache
import com.evsanor.dravino.android.core.net.mapper.UserSocialProfileMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.registration.AccountUpdateData
import com.evsanor.dravino.android.utils.misc.Extensions
import java.util.concurrent.Callable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class UserProfileRepository(
    private val dqDataSource: UserDataSource,
    private val cacheDataSource: DqResponseCache,
    private val mapperToProfile: XmlNodeToUserSocialProfileMapper,
    private val mapperToSparseArray: XmlNodeToUserProfileSparseArray,
    private val mapperUpdateCCData: XmlNodeToUpdateAccountStatusCCMapper
) {
    private fun <T> loadUserProfile(
        service: Service,
        additionalInfo: Boolean,
        force: Boolean,
        mapper: UserSocialProfileMapper<T>
    ): Single<T> {
        // The built request is also the cache key for both lookup and storage.
        val requestData = dqDataSource.buildGetUserSocialProfileRequest(service, additionalInfo)
        if (!force) {
            val cacheResult = cacheDataSource.get(requestData)
            if (cacheResult != null) {
                // A cache hit skips every service update in the network branch below. The Success
                // cast holds for entries stored here, because only Success responses are cached.
                return Single.fromCallable(Callable { mapper.map((cacheResult.response as Success).xml) })
            }
        }

        return dqDataSource
            .getUserSocialProfile(requestData)
            .map { dqResponse ->
                if (dqResponse.response !is Success) {
                    // A failed response becomes the Single's error, and nothing is cached.
                    throw (dqResponse.response as Error).exception
                }

                // Keep the response cached for one hour
                cacheDataSource.cache(
                    requestData,
                    dqResponse,
                    System.currentTimeMillis() + 60 * 60 * 1000
                )

                val xmlNode = (dqResponse.response as Success).xml
                val statusNode = xmlNode.getChild("account-status")
                // Only the exact string "1" enables the flag; any other or missing value gives
                // false.
                service.isShowPrintSubscriberPhone =
                    statusNode.attributes["show-print-subscriber-phone"] == "1"
                service.printSubscriberPhoneName =
                    statusNode.attributes["print-subscriber-phone-name"]

                // 0L is passed as the fallback when the account-number text does not parse.
                val accountNumber = Extensions.tryParse(
                    xmlNode.getChild("account-number").value,
                    0L
                )

                // The database is written only when the number actually changed.
                if (service.accountNumber != accountNumber) {
                    service.accountNumber = accountNumber
                    ServiceDbAdapter.update(service)
                }

                mapper.map(xmlNode)
            }
            .observeOn(Schedulers.io())
    }

    /**
     * force defaults to true, so callers go to the network unless they pass false.
     */
    fun getUserSocialProfile(
        service: Service,
        force: Boolean = true,
        additionalInfo: Boolean = false
    ): Single<UserSocialProfile> =
        // Stores changed profile details on the service once the profile arrives
        loadUserProfile(service, additionalInfo, force, mapperToProfile).doOnSuccess(
            onSuccess@{ profile ->
                if (service.userFullName == profile.fullName &&
                    service.profilePhotoUrl == profile.profilePhotoUrl &&
                    service.logonName == profile.logonName) {
                    // If all three fields already match, the method returns here and skips the
                    // database write.
                    return@onSuccess
                }

                service.logonName = profile.logonName
                service.userFullName = profile.fullName
                service.profilePhotoUrl = profile.profilePhotoUrl
                ServiceDbAdapter.update(service)
            }
        )

    /**
     * Unlike getUserSocialProfile, additionalInfo defaults to true. Only the service updates
     * inside loadUserProfile happen, with no name or photo write-back.
     */
    fun getUserSocialProfileFlat(
        service: Service,
        force: Boolean = true,
        additionalInfo: Boolean = true
    ) = loadUserProfile(service, additionalInfo, force, mapperToSparseArray)

    fun updateCreditCard(service: Service, updateData: AccountUpdateData, isForTrial: Boolean): Single<AccountManagmentService.UpdateAccountStatus> =
        dqDataSource
            .updateCreditCard(service, updateData, isForTrial)
            .map {
                // Both branches produce a value, so a failed update still succeeds as a Single.
                // The caller must inspect errorCodes instead of handling an error.
                if (it.response is Success) {
                    mapperUpdateCCData.map((it.response as Success).xml)
                } else {
                    val error = (it.response as Error).exception
                    AccountManagmentService.UpdateAccountStatus()
                        .apply {
                            errorCodes = arrayListOf(Pair(606, error.message))
                        }
                }
            }
}
