/*
 * Rebuilds one of 30 parcelable types from a Parcel, chosen by the integer passed to
 * TypedParcelCreator: createFromParcel switches on type values 0 to 28, any other value falls to
 * the last branch, and newArray switches on the same numbers so each array type matches the object
 * built for it. Most branches read a framed object. validateHeader gives the end position, then a
 * loop reads an int header per field, dispatches on its low 16 bits as the field number and hands
 * unknown numbers to skipField, and ensureAtEnd is called with that end once the loop stops.
 * Fields that never appear keep the local defaults set before the loop. The other branches read
 * values in a fixed order or pass the parcel to the target type's own constructor or creator. The
 * instance holds no state beyond type, so one creator can serve any number of calls.
 */
package app.parcel

import android.app.PendingIntent
import android.location.Location
import android.media.MediaDescription
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource

import androidx.media3.session.legacy.MediaBrowserCompat.MediaItem
import androidx.media3.session.legacy.MediaDescriptionCompat
import androidx.media3.session.legacy.MediaMetadataCompat
import androidx.media3.session.legacy.MediaSessionCompat.QueueItem
import androidx.media3.session.legacy.MediaSessionCompat.Token
import androidx.media3.session.legacy.ParcelableVolumeInfo
import androidx.media3.session.legacy.PlaybackStateCompat
import androidx.media3.session.legacy.RatingCompat

import com.google.android.gms.auth.api.proxy.ProxyRequest
import com.google.android.gms.auth.api.proxy.ProxyResponse
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ClientIdentity
import com.google.android.gms.identitycredentials.Credential
import com.google.android.gms.identitycredentials.GetCredentialResponse
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle
import com.google.android.gms.identitycredentials.RegisterExportResponse
import com.google.android.gms.identitycredentials.RegistrationResponse
import com.google.android.gms.internal.location.zzd
import com.google.android.gms.internal.location.zzdh
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.location.zzac
import com.google.android.gms.location.zzaj
import com.google.android.gms.location.zzb
import com.urbanairship.push.PushMessage

import java.util.Objects

import parcelio.ParcelReader.ensureAtEnd
import parcelio.ParcelReader.readBoolean
import parcelio.ParcelReader.readBundle
import parcelio.ParcelReader.readByteArray
import parcelio.ParcelReader.readFloat
import parcelio.ParcelReader.readInt
import parcelio.ParcelReader.readIntArray
import parcelio.ParcelReader.readLong
import parcelio.ParcelReader.readParcelable
import parcelio.ParcelReader.readString
import parcelio.ParcelReader.readTypedArray
import parcelio.ParcelReader.readTypedList
import parcelio.ParcelReader.skipField
import parcelio.ParcelReader.validateHeader

/**
 * Parcelable creator shared by several types; [type] selects which one is built.
 */
class TypedParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Builds the object for this creator's type. Every branch except 7 asserts the parcel with !!,
     * so a null parcel throws NullPointerException there before anything is read. Branch 11 yields
     * its object as the value of the when expression rather than through a return, which has the
     * same effect.
     */
    override fun createFromParcel(parcel: Parcel?): Any? {
        // Any type outside 0 to 28, including negative values, reaches the else branch and yields
        // a LocationResult, matching the else branch of newArray.
        return when (type) {
            0 -> {
                // validateHeader reads the object's header and returns the absolute data position
                // where the object ends, and the loop below runs until dataPosition reaches it.
                val end = validateHeader(parcel!!)
                // Stays null if field 1 never appears, and that null is passed to
                // GetCredentialResponse as is.
                var credential: Credential? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // A field number with no branch goes to skipField instead of a typed reader,
                    // so the loop keeps going past it.
                    when (header.toChar()) {
                        '\u0001' -> credential = readParcelable(parcel, header, Credential.CREATOR) as Credential?
                        else -> skipField(header, parcel)
                    }
                }
                // Called once, with the same end that validateHeader returned, after the loop has
                // reached or passed it.
                ensureAtEnd(end, parcel)
                return GetCredentialResponse(credential)
            }

            1 -> {
                val end = validateHeader(parcel!!)
                // Framed the same way as branch 0. Field 1 is a PendingIntent read through the
                // platform's PendingIntent.CREATOR and cast to the nullable type, so it stays null
                // when absent.
                var intent: PendingIntent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> intent = readParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return PendingGetCredentialHandle(intent)
            }

            2 -> {
                val end = validateHeader(parcel!!)
                // The read is identical to branch 1. Only the wrapper built around the
                // PendingIntent differs.
                var intent: PendingIntent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> intent = readParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return PendingImportCredentialsHandle(intent)
            }

            3 -> {
                val end = validateHeader(parcel!!)
                // Every field, whatever its number, goes to skipField, so the object's bytes are
                // consumed but none is kept, and an empty RegisterExportResponse is built.
                while (parcel.dataPosition() < end) {
                    skipField(parcel.readInt(), parcel)
                }
                ensureAtEnd(end, parcel)
                return RegisterExportResponse()
            }

            4 -> {
                val end = validateHeader(parcel!!)
                // As in branch 3, all fields are skipped so the parcel position moves past this
                // object, and RegistrationResponse is built with no arguments.
                while (parcel.dataPosition() < end) {
                    skipField(parcel.readInt(), parcel)
                }
                ensureAtEnd(end, parcel)
                return RegistrationResponse()
            }

            5 -> {
                // Unframed: one Bundle is read with PushMessage's class loader. A null Bundle,
                // which Parcel.readBundle returns when null was written, is replaced by an empty
                // one, so PushMessage always gets a non-null Bundle.
                return PushMessage(
                    parcel!!.readBundle(PushMessage::class.java.classLoader)
                        ?: Bundle()
                )
            }

            6 -> {
                // Reading is left entirely to MediaItem's Parcel constructor, which has to consume
                // exactly what the writer put in.
                return MediaItem(
                    parcel!!
                )
            }

            // The platform MediaDescription is created from the parcel first, then passed to
            // MediaDescriptionCompat.a, and whatever that returns is the result.
            7 -> return MediaDescriptionCompat.a(
                MediaDescription.CREATOR.createFromParcel(
                    parcel
                )
            )

            // Branches 8, 9 and 12, like branch 6, hand the parcel to the target type's own Parcel
            // constructor.
            8 -> return MediaMetadataCompat(parcel!!)
            9 -> return QueueItem(parcel!!)
            10 -> {
                // A null class loader makes Parcel fall back to its default loader, which can load
                // platform types such as MediaSession.Token.
                val token = parcel!!.readParcelable<MediaSession.Token>(null)
                // Objects.requireNonNull throws NullPointerException when the parcel held a null
                // token, so Token is never built around null. Its second argument is always null
                // here.
                return Token(
                    Objects.requireNonNull(token),
                    null
                )
            }

            11 -> {
                // Five unframed ints are read in a fixed order: the first goes to b, then d, e, f,
                // and c last. This order has to match the writer's, since swapping two lines would
                // quietly put values into the wrong fields.
                val parcelableVolumeInfo = ParcelableVolumeInfo()
                parcelableVolumeInfo.b = parcel!!.readInt()
                parcelableVolumeInfo.d = parcel.readInt()
                parcelableVolumeInfo.e = parcel.readInt()
                parcelableVolumeInfo.f = parcel.readInt()
                parcelableVolumeInfo.c = parcel.readInt()
                parcelableVolumeInfo
            }

            12 -> return PlaybackStateCompat(parcel!!)
            // An int and then a float are read unframed, in that order, and passed to RatingCompat
            // in the same order.
            13 -> return RatingCompat(
                parcel!!.readInt(), parcel.readFloat()
            )

            14 -> {
                val end = validateHeader(parcel!!)
                var url: String? = null
                var body: ByteArray? = null
                var headers: Bundle? = null
                // Defaults when a field is missing: 0 for timeoutMillis, versionCode and
                // httpMethod, and null for url, body and headers.
                var timeoutMillis = 0L
                var versionCode = 0
                var httpMethod = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> url = readString(header, parcel)
                        '\u0002' -> httpMethod = readInt(header, parcel)
                        '\u0003' -> timeoutMillis = readLong(header, parcel)
                        '\u0004' -> body = readByteArray(header, parcel)
                        '\u0005' -> headers = readBundle(header, parcel)
                        '\u03e8' -> versionCode = readInt(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                // versionCode, although it is field 1000, is the first argument, and httpMethod
                // (field 2) comes after url (field 1), so argument order follows the constructor
                // rather than field numbers.
                return ProxyRequest(versionCode, url, httpMethod, timeoutMillis, body, headers)
            }

            15 -> {
                val end = validateHeader(parcel!!)
                var intent: PendingIntent? = null
                var headers: Bundle? = null
                var body: ByteArray? = null
                var versionCode = 0
                // Field 1 fills servicesStatusCode and field 3 fills statusCode. Both default to 0
                // when absent, as versionCode does for field 1000.
                var servicesStatusCode = 0
                var statusCode = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> servicesStatusCode = readInt(header, parcel)
                        '\u0002' -> intent = readParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        '\u0003' -> statusCode = readInt(header, parcel)
                        '\u0004' -> headers = readBundle(header, parcel)
                        '\u0005' -> body = readByteArray(header, parcel)
                        '\u03e8' -> versionCode = readInt(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                // Argument order is versionCode (field 1000), servicesStatusCode (1), intent (2),
                // statusCode (3), headers (4), body (5).
                return ProxyResponse(versionCode, servicesStatusCode, intent, statusCode, headers, body)
            }

            16 -> {
                val end = validateHeader(parcel!!)
                // Both fields are nested parcelables, read with their own CREATORs and cast to
                // nullable types, so either may reach LocationSettingsResult as null.
                var status: Status? = null
                var locationSettingsStates: LocationSettingsStates? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> status = readParcelable(parcel, header, Status.CREATOR) as Status?
                        '\u0002' -> locationSettingsStates =
                            readParcelable(parcel, header, LocationSettingsStates.CREATOR) as LocationSettingsStates?
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return LocationSettingsResult(status, locationSettingsStates)
            }

            17 -> {
                val end = validateHeader(parcel!!)
                // Six boolean fields numbered 1 to 6 all default to false and are passed to
                // LocationSettingsStates in field order.
                var usesGps = false
                var usesNetwork = false
                var usesBle = false
                var gpsPresent = false
                var networkPresent = false
                var blePresent = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> usesGps = readBoolean(header, parcel)
                        '\u0002' -> usesNetwork = readBoolean(header, parcel)
                        '\u0003' -> usesBle = readBoolean(header, parcel)
                        '\u0004' -> gpsPresent = readBoolean(header, parcel)
                        '\u0005' -> networkPresent = readBoolean(header, parcel)
                        '\u0006' -> blePresent = readBoolean(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return LocationSettingsStates(
                    usesGps, usesNetwork, usesBle, gpsPresent, networkPresent, blePresent
                )
            }

            18 -> {
                val end = validateHeader(parcel!!)
                // firstStatus and secondStatus default to 1 when fields 1 and 2 are absent.
                var firstStatus = 1
                var firstTime: Long = -1
                // secondTime takes firstTime's value while it is still -1. Reading field 3 later
                // does not change it, so a missing field 4 leaves secondTime at -1.
                var secondTime = firstTime
                var secondStatus = 1
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> firstStatus = readInt(header, parcel)
                        '\u0002' -> secondStatus = readInt(header, parcel)
                        '\u0003' -> firstTime = readLong(header, parcel)
                        '\u0004' -> secondTime = readLong(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                // Constructor order differs from field numbers: firstTime (field 3), firstStatus
                // (1), secondStatus (2), secondTime (4).
                return zzac(
                    firstTime, firstStatus, secondStatus, secondTime
                )
            }

            19 -> {
                val end = validateHeader(parcel!!)
                // Field 1 is a typed list read with zzaj.CREATOR. If it never appears, null is
                // passed to SleepSegmentRequest, and requestType defaults to 0.
                var entries: ArrayList<zzaj>? = null
                var requestType = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> entries = readTypedList(parcel, header, zzaj.CREATOR)
                        '\u0002' -> requestType = readInt(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return SleepSegmentRequest(entries, requestType)
            }

            20 -> {
                val end = validateHeader(parcel!!)
                // Four int fields numbered 1 to 4, each defaulting to 0, are passed to zzaj in
                // field order.
                var first = 0
                var second = 0
                var third = 0
                var fourth = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> first = readInt(header, parcel)
                        '\u0002' -> second = readInt(header, parcel)
                        '\u0003' -> third = readInt(header, parcel)
                        '\u0004' -> fourth = readInt(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return zzaj(
                    first, second, third, fourth
                )
            }

            21 -> {
                val end = validateHeader(parcel!!)
                var interval = 0L
                var maxReportLatency = 0L
                var flags = false
                var requestSensorData = false
                // workSource is declared without a value and set to null just before the loop, so
                // it is assigned on every path that reaches the constructor.
                var workSource: WorkSource?
                var tag: String? = null
                var activities: IntArray? = null
                var accountName: String? = null
                var attributionTag: String? = null
                workSource = null
                // Fields 1 to 9 map one to one onto constructor arguments in the same order. For
                // example, a header whose low 16 bits are 8 fills maxReportLatency, the eighth
                // argument.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> interval = readLong(header, parcel)
                        '\u0002' -> flags = readBoolean(header, parcel)
                        '\u0003' -> workSource = readParcelable(parcel, header, WorkSource.CREATOR) as WorkSource?
                        '\u0004' -> tag = readString(header, parcel)
                        '\u0005' -> activities = readIntArray(header, parcel)
                        '\u0006' -> requestSensorData = readBoolean(header, parcel)
                        '\u0007' -> accountName = readString(header, parcel)
                        '\b' -> maxReportLatency = readLong(header, parcel)
                        '\t' -> attributionTag = readString(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return zzb(
                    interval,
                    flags,
                    workSource,
                    tag,
                    activities,
                    requestSensorData,
                    accountName,
                    maxReportLatency,
                    attributionTag
                )
            }

            22 -> {
                val end = validateHeader(parcel!!)
                var activityType = 0
                // transitionType copies activityType's starting 0, so both default to 0. Reading
                // field 1 later does not touch transitionType.
                var transitionType = activityType
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> activityType = readInt(header, parcel)
                        '\u0002' -> transitionType = readInt(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return ActivityTransition(
                    activityType, transitionType
                )
            }

            23 -> {
                val end = validateHeader(parcel!!)
                // Two typed lists are read here, field 1 with ActivityTransition.CREATOR and field
                // 3 with ClientIdentity.CREATOR. Both stay null when absent, as do tag and
                // attributionTag.
                var transitions: ArrayList<ActivityTransition>? = null
                var tag: String? = null
                var clients: ArrayList<ClientIdentity>? = null
                var attributionTag: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> transitions = readTypedList(parcel, header, ActivityTransition.CREATOR)
                        '\u0002' -> tag = readString(header, parcel)
                        '\u0003' -> clients = readTypedList(parcel, header, ClientIdentity.CREATOR)
                        '\u0004' -> attributionTag = readString(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return ActivityTransitionRequest(
                    transitions,
                    tag,
                    clients,
                    attributionTag
                )
            }

            24 -> {
                val end = validateHeader(parcel!!)
                // workSource starts as a new empty WorkSource rather than null. When field 6 is
                // present it is replaced by whatever readParcelable returns, cast to the nullable
                // type.
                var workSource: WorkSource? = WorkSource()
                // priority stays 102 unless field 3 is read.
                var priority = 102
                var moduleId: String? = null
                var internalData: zzd? = null
                var maxUpdateAge = Long.MAX_VALUE
                // duration copies maxUpdateAge's starting Long.MAX_VALUE, so both default to that
                // value, but reading field 1 does not change duration.
                var duration = maxUpdateAge
                var bypass = false
                var granularity = 0
                var throttleBehavior = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> maxUpdateAge = readLong(header, parcel)
                        '\u0002' -> granularity = readInt(header, parcel)
                        '\u0003' -> priority = readInt(header, parcel)
                        '\u0004' -> duration = readLong(header, parcel)
                        '\u0005' -> bypass = readBoolean(header, parcel)
                        '\u0006' -> workSource = readParcelable(parcel, header, WorkSource.CREATOR) as WorkSource?
                        '\u0007' -> throttleBehavior = readInt(header, parcel)
                        '\b' -> moduleId = readString(header, parcel)
                        '\t' -> internalData = readParcelable(parcel, header, zzd.CREATOR) as zzd?
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                // Arguments follow field order except workSource: field 6 is passed eighth, after
                // throttleBehavior (7) and moduleId (8), with internalData (9) last.
                return CurrentLocationRequest(
                    maxUpdateAge, granularity, priority, duration, bypass, throttleBehavior, moduleId, workSource, internalData
                )
            }

            25 -> {
                val end = validateHeader(parcel!!)
                var tag = ""
                // initialTrigger defaults to 0, and geofences and attributionTag default to null
                // when their fields are absent.
                var initialTrigger = 0
                var attributionTag: String? = null
                var geofences: ArrayList<zzdh>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> geofences = readTypedList(parcel, header, zzdh.CREATOR)
                        '\u0002' -> initialTrigger = readInt(header, parcel)
                        '\u0003' -> tag = readString(header, parcel)
                        '\u0004' -> attributionTag = readString(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                // Constructor order is initialTrigger (field 2), tag (3), geofences (1),
                // attributionTag (4).
                return GeofencingRequest(
                    initialTrigger, tag, geofences, attributionTag
                )
            }

            26 -> {
                val end = validateHeader(parcel!!)
                var internalData: zzd? = null
                var moduleId: String? = null
                var granularity = 0
                // maxUpdateAge defaults to Long.MAX_VALUE, granularity to 0 and bypass to false.
                // Fields 1 to 5 are passed to LastLocationRequest in field order.
                var maxUpdateAge = Long.MAX_VALUE
                var bypass = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> maxUpdateAge = readLong(header, parcel)
                        '\u0002' -> granularity = readInt(header, parcel)
                        '\u0003' -> bypass = readBoolean(header, parcel)
                        '\u0004' -> moduleId = readString(header, parcel)
                        '\u0005' -> internalData = readParcelable(parcel, header, zzd.CREATOR) as zzd?
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return LastLocationRequest(
                    maxUpdateAge, granularity, bypass, moduleId, internalData
                )
            }

            27 -> {
                val end = validateHeader(parcel!!)
                // cellStatus and wifiStatus default to 1, locationStatus to 1000 and
                // elapsedRealtime to 0 when their fields are absent.
                var cellStatus = 1
                var wifiStatus = 1
                var elapsedRealtime = 0L
                // Field 5 is read as a typed array through zzac.CREATOR. If absent, null is passed
                // on.
                var statuses: Array<zzac?>? = null
                var locationStatus = 1000
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> cellStatus = readInt(header, parcel)
                        '\u0002' -> wifiStatus = readInt(header, parcel)
                        '\u0003' -> elapsedRealtime = readLong(header, parcel)
                        '\u0004' -> locationStatus = readInt(header, parcel)
                        '\u0005' -> statuses = readTypedArray(parcel, header, zzac.CREATOR)
                        // Field 6 is read but its value is not used.
                        '\u0006' -> readBoolean(header, parcel)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                // locationStatus comes from field 4 but is the first argument, followed by
                // cellStatus (1), wifiStatus (2), elapsedRealtime (3) and statuses (5).
                return LocationAvailability(
                    locationStatus, cellStatus, wifiStatus, elapsedRealtime, statuses
                )
            }

            28 -> {
                val end = validateHeader(parcel!!)
                // Uses the same workSource and priority defaults as branch 24: an empty WorkSource
                // that field 16 may replace, and 102 until field 1 is read.
                var workSource: WorkSource? = WorkSource()
                var priority = 102
                var moduleId: String? = null
                var internalData: zzd? = null
                var interval = 3600000L
                var minUpdateInterval = 600000L
                var maxUpdateDelay = 0L
                var duration = Long.MAX_VALUE
                // expirationTime copies duration's Long.MAX_VALUE when declared. After that,
                // fields 5 and 10 set them separately.
                var expirationTime = duration
                var maxUpdates = Int.MAX_VALUE
                var minUpdateDistance = 0.0f
                var waitForAccurateLocation = false
                // maxUpdateAge defaults to -1 here, unlike the Long.MAX_VALUE default in branches
                // 24 and 26.
                var maxUpdateAge: Long = -1
                var granularity = 0
                var throttleBehavior = 0
                var bypass = false
                // Field 4 has no branch, so a field numbered 4 reaches skipField and its value
                // goes to no argument.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> priority = readInt(header, parcel)
                        '\u0002' -> interval = readLong(header, parcel)
                        '\u0003' -> minUpdateInterval = readLong(header, parcel)
                        '\u0005' -> expirationTime = readLong(header, parcel)
                        '\u0006' -> maxUpdates = readInt(header, parcel)
                        '\u0007' -> minUpdateDistance = readFloat(header, parcel)
                        '\b' -> maxUpdateDelay = readLong(header, parcel)
                        '\t' -> waitForAccurateLocation = readBoolean(header, parcel)
                        '\n' -> duration = readLong(header, parcel)
                        '\u000b' -> maxUpdateAge = readLong(header, parcel)
                        '\u000c' -> granularity = readInt(header, parcel)
                        '\r' -> throttleBehavior = readInt(header, parcel)
                        '\u000e' -> moduleId = readString(header, parcel)
                        '\u000f' -> bypass = readBoolean(header, parcel)
                        '\u0010' -> workSource = readParcelable(parcel, header, WorkSource.CREATOR) as WorkSource?
                        '\u0011' -> internalData = readParcelable(parcel, header, zzd.CREATOR) as zzd?
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                // Arguments do not follow field numbers. maxUpdateDelay (field 8) comes fourth,
                // ahead of expirationTime (5), and duration (10) comes sixth, ahead of maxUpdates
                // (6). The rest run from field 7 to 17 in order, skipping 8 and 10.
                return LocationRequest(
                    priority,
                    interval,
                    minUpdateInterval,
                    maxUpdateDelay,
                    expirationTime,
                    duration,
                    maxUpdates,
                    minUpdateDistance,
                    waitForAccurateLocation,
                    maxUpdateAge,
                    granularity,
                    throttleBehavior,
                    moduleId,
                    bypass,
                    workSource,
                    internalData
                )
            }

            else -> {
                val end = validateHeader(parcel!!)
                // locations starts as LocationResult.c and is replaced only when field 1 is
                // present, read as a typed list of platform Location objects.
                var locations = LocationResult.c
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> locations = readTypedList(parcel, header, Location.CREATOR)
                        else -> skipField(header, parcel)
                    }
                }
                ensureAtEnd(end, parcel)
                return LocationResult(locations)
            }
        }
    }

    /**
     * Returns an array of nulls of length size, whose element type matches the object
     * createFromParcel builds for the same type. The numbers here must stay in step with those
     * above, and any value outside 0 to 28 gives a LocationResult array.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<GetCredentialResponse>(size)
            1 -> arrayOfNulls<PendingGetCredentialHandle>(size)
            2 -> arrayOfNulls<PendingImportCredentialsHandle>(size)
            3 -> arrayOfNulls<RegisterExportResponse>(size)
            4 -> arrayOfNulls<RegistrationResponse>(size)
            5 -> arrayOfNulls<PushMessage>(size)
            6 -> arrayOfNulls<MediaItem>(size)
            7 -> arrayOfNulls<MediaDescriptionCompat>(size)
            8 -> arrayOfNulls<MediaMetadataCompat>(size)
            9 -> arrayOfNulls<QueueItem>(size)
            10 -> arrayOfNulls<Token>(size)
            11 -> arrayOfNulls<ParcelableVolumeInfo>(size)
            12 -> arrayOfNulls<PlaybackStateCompat>(size)
            13 -> arrayOfNulls<RatingCompat>(size)
            14 -> arrayOfNulls<ProxyRequest>(size)
            15 -> arrayOfNulls<ProxyResponse>(size)
            16 -> arrayOfNulls<LocationSettingsResult>(size)
            17 -> arrayOfNulls<LocationSettingsStates>(size)
            18 -> arrayOfNulls<zzac>(size)
            19 -> arrayOfNulls<SleepSegmentRequest>(size)
            20 -> arrayOfNulls<zzaj>(size)
            21 -> arrayOfNulls<zzb>(size)
            22 -> arrayOfNulls<ActivityTransition>(size)
            23 -> arrayOfNulls<ActivityTransitionRequest>(size)
            24 -> arrayOfNulls<CurrentLocationRequest>(size)
            25 -> arrayOfNulls<GeofencingRequest>(size)
            26 -> arrayOfNulls<LastLocationRequest>(size)
            27 -> arrayOfNulls<LocationAvailability>(size)
            28 -> arrayOfNulls<LocationRequest>(size)
            else -> arrayOfNulls<LocationResult>(size)
        }
    }
}
