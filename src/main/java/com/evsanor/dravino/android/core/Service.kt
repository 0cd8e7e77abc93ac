/*
 * Models one service account as an Android Parcelable that can be passed between components and
 * rebuilt with its fields intact. Instances come from create, which fills fields from server data
 * and flags the primary service, or from readFromParcel, which reads fields back in the exact
 * order writeToParcel wrote them. Several setters and one getter also store values in a
 * preferences group named services, under keys prefixed with the service name, so name must be
 * assigned before those properties are touched. Equality and hashing use only id.
 */
package com.evsanor.dravino.android.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.network.request.DqActivation
import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.view.model.UserInfo
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import timber.log.Timber

class Service : Parcelable {

    /**
     * Kept apart from id; equals and hashCode ignore it.
     */
    var accountNumber: Long = 0

    /**
     * Sole field used by equals and hashCode; create never sets it, so services built there keep 0
     * until it is assigned.
     */
    var id: Long = 0

    lateinit var name: String

    /**
     * Reads fall back to name when no display name was stored, so once name is set the getter does
     * not return null.
     */
    var displayName: String? = null
        get() = field ?: name

    var isValid: Boolean = true
    var clientName: String? = null
    var url: String? = null
    var applicationUrl: String? = null
    var activationType: ActivationTypes? = null
    var userName: String? = null
    var activationNumber: String? = null
    lateinit var activationId: String
    var onlineViewUrl: String? = null
    /**
     * Every assignment, including the one made while reading a parcel, also writes the flag under
     * name_optout; any failure there, such as name not yet assigned, is only logged.
     */
    var isOptOut: Boolean = false
        set(value) {
            field = value

            try {
                ServiceLocator.getInstance()?.userSettings?.getCustom("services")
                    ?.edit()?.putBoolean("${name}_optout", value)?.apply()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    /**
     * Stored under name_url the same way; create and readFromParcel both assign name before this,
     * so the key carries the right prefix.
     */
    var serverUrl: String? = null
        set(value) {
            field = value

            try {
                ServiceLocator.getInstance()?.userSettings?.getCustom("services")
                    ?.edit()?.putString("${name}_url", value)?.apply()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    var logonName: String? = null
    var userFullName: String? = null
    var profilePhotoUrl: String? = null
    var printSubscriberPhoneName: String? = null
    var isShowPrintSubscriberPhone: Boolean = false
    var trialEligibility: TrialEligibilityResponse? = null
    var isPrimary: Boolean = false
    /**
     * Wall-clock milliseconds of the last updateReachableTime call, 0 until then, and carried
     * through parcels.
     */
    var reachableTime: Long = 0
        private set
    var subscriptionStatus: UserSubscriptionStatus? = null

    // Persisted per service name; the stored value wins over the in-memory one.
    var internalRefNumber: String? = null
        get() = try {
            ServiceLocator.getInstance().context.getSharedPreferences("services", Context.MODE_PRIVATE)
                .getString("${name}_internalRefNumber", field)
        } catch (e: Throwable) {
            Timber.e(e)
            field
        }
        /**
         * Only create and readFromParcel assign it; each assignment updates both the field and the
         * value in the context preferences that the getter reads back.
         */
        private set(value) {
            field = value

            try {
                ServiceLocator.getInstance().context.getSharedPreferences(
                    "services", Context.MODE_PRIVATE
                ).edit().putString("${name}_internalRefNumber", value).apply()

            } catch (e: Exception) {
                Timber.e(e)
            }
        }

    var userInfo: UserInfo? = null
    /**
     * Stored under name_offline but not written to a parcel, so a rebuilt service starts with
     * false.
     */
    var isOffline: Boolean = false
        set(value) {
            field = value

            try {
                ServiceLocator.getInstance()?.userSettings?.getCustom("services")
                    ?.edit()?.putBoolean("${name}_offline", value)?.apply()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

    /**
     * Built from toString and so from displayName, e.g. ServiceContentDescription_News for a
     * display name of News.
     */
    val contentDescription: String
        get() = "ServiceContentDescription_$this"

    /**
     * Returns the first non-empty of userFullName and userName; otherwise logonName as is, even if
     * null or empty.
     */
    val userDisplayName: String?
        get() {
            if (!TextUtils.isEmpty(userFullName)) {
                return userFullName
            }

            if (!TextUtils.isEmpty(userName)) {
                return userName
            }

            return logonName
        }

    /**
     * Prefers a non-empty nickname from userInfo, else userFullName; null becomes an empty string.
     */
    val displayUserName: String
        get() {
            var name: String? = null

            // The if-else yields Unit, which is not null, so the elvis branch runs only when
            // userInfo is null.
            userInfo?.run {
                if (!Extensions.isNullOrEmpty(nickname)) {
                    name = nickname
                } else {
                    name = userFullName
                }
            } ?: let {
                name = userFullName
            }

            return name ?: ""
        }

    val dqActivationInfo: DqActivation
        get() = DqActivation(name, userName, activationNumber, serverUrl, isValid)

    /**
     * Exact, case-sensitive match on the service name.
     */
    val isPressDisplay: Boolean
        get() = name == "PressDisplay.com"

    val isDeviceAccount: Boolean
        get() = activationType === ActivationTypes.DeviceAccount

    val isRegisteredUser: Boolean
        get() = activationType === ActivationTypes.RegisteredUser

    enum class ActivationTypes {
        RegisteredUser,
        DeviceAccount
    }

    override fun describeContents(): Int {
        return 0
    }

    fun updateReachableTime() {
        reachableTime = System.currentTimeMillis()
    }

    /**
     * Field order here is the parcel format: readFromParcel reads the same types in the same
     * order, so adding or moving a field means changing both. isValid, isPrimary, isOffline,
     * trialEligibility, subscriptionStatus and the print subscriber fields are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(displayName)
        dest.writeString(clientName)
        dest.writeString(url)
        dest.writeString(applicationUrl)
        // -1 marks a missing activation type so the reader stays aligned
        dest.writeInt(activationType?.ordinal ?: -1)
        dest.writeString(userName)
        dest.writeString(activationNumber)
        dest.writeString(activationId)
        dest.writeString(onlineViewUrl)
        dest.writeString(serverUrl)
        dest.writeInt(if (isOptOut) 1 else 0)
        dest.writeLong(reachableTime)
        dest.writeString(logonName)
        dest.writeString(userFullName)
        dest.writeString(profilePhotoUrl)
        dest.writeLong(accountNumber)
        // A missing userInfo is written as an empty string, so every parcel has this string slot.
        dest.writeString(if (userInfo != null) userInfo?.toJson().toString() else "")
        // Goes through the getter, so the stored preference value is written when one exists.
        dest.writeString(internalRefNumber)
    }

    /**
     * Classes must match exactly, so a subclass never equals a Service, and two services with the
     * same id are equal even if every other field differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || other.javaClass != Service::class.java)
            return false

        val otherService = other as Service
        return id == otherService.id
    }

    override fun hashCode(): Int {
        // Keeps only the low 32 bits of id, e.g. id 4294967297 hashes to 1; equal ids still give
        // equal hashes.
        return id.toInt()
    }

    fun getUserProfileId(): String? {
        return if (userInfo == null) null else userInfo?.userProfileId
    }

    override fun toString(): String {
        return displayName ?: super.toString()
    }

    companion object {

        private const val DEFAULT_APPLICATION_URL = "http://www.pressdisplay.com/pressdisplay/"

        /**
         * Each argument maps to one field, except that the name parts are joined and
         * applicationUrl falls back to the default when null or empty.
         */
        @JvmStatic
        fun create(
            accountNumber: Long,
            name: String,
            displayServiceName: String?,
            clientName: String?,
            url: String?,
            applicationUrl: String?,
            userName: String?,
            activationNumber: String,
            activationType: ActivationTypes?,
            activationId: String,
            serverUrl: String?,
            logoname: String?,
            firstname: String?,
            lastname: String?,
            profilePhotoUrl: String?,
            internalRefNumber: String?
        ): Service {
            val service = Service()

            with(service) {
                this.accountNumber = accountNumber
                this.name = name
                this.displayName = displayServiceName
                this.clientName = clientName
                this.url = url
                this.applicationUrl =
                    if (TextUtils.isEmpty(applicationUrl)) DEFAULT_APPLICATION_URL else applicationUrl
                this.userName = userName
                this.activationNumber = activationNumber
                this.activationType = activationType
                this.activationId = activationId
                this.logonName = logoname
                // Joins and trims the parts, e.g. Ann and null give Ann, and two nulls give an
                // empty string rather than null.
                this.userFullName = String.format("%s %s", firstname ?: "", lastname ?: "").trim { it <= ' ' }
                this.profilePhotoUrl = profilePhotoUrl
                // This and the next assignment run persisting setters, which need name set just
                // above.
                this.serverUrl = serverUrl
                this.internalRefNumber = internalRefNumber

                try {
                    // Primary means the name matches the configured service name, ignoring case;
                    // if the lookup throws, the flag stays false.
                    isPrimary = ServiceLocator.getInstance()
                        .generalInfo
                        .serviceName
                        .equals(name, ignoreCase = true)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            return service
        }

        @JvmField final val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            override fun createFromParcel(parcel: Parcel): Service {
                return readFromParcel(parcel)
            }

            override fun newArray(size: Int): Array<Service?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads in writeToParcel's order. Because the isOptOut, serverUrl and internalRefNumber
         * setters run here, rebuilding a service from a parcel also rewrites those stored
         * preference values.
         */
        fun readFromParcel(parcel: Parcel): Service {
            val service = Service()

            service.id = parcel.readLong()
            // Assigned first because the setters below build their preference keys from it.
            parcel.readString()?.let {
                service.name = it
            }
            service.displayName = parcel.readString()
            service.clientName = parcel.readString()
            service.url = parcel.readString()
            service.applicationUrl = parcel.readString()
            val activationTypeOrdinal = parcel.readInt()
            // -1 restores null; any other value indexes the enum's declaration order, so writer
            // and reader depend on the constants keeping that order.
            service.activationType =
                if (activationTypeOrdinal >= 0) Service.ActivationTypes.values()[activationTypeOrdinal] else null
            service.userName = parcel.readString()
            service.activationNumber = parcel.readString()
            parcel.readString()?.let {
                service.activationId = it
            }
            service.onlineViewUrl = parcel.readString()
            service.serverUrl = parcel.readString()
            service.isOptOut = parcel.readInt() == 1
            service.reachableTime = parcel.readLong()
            service.logonName = parcel.readString()
            service.userFullName = parcel.readString()
            service.profilePhotoUrl = parcel.readString()
            service.accountNumber = parcel.readLong()
            // Always builds a UserInfo, including from the empty string written for a missing one.
            service.userInfo = UserInfo(parcel.readString())
            service.internalRefNumber = parcel.readString()

            return service
        }
    }

}
