/*
 * Gathers device and app identity for the client: OS and build strings, package version, carrier
 * name, advertising id, an affiliation string, and a persistent device id with a user name and
 * password derived from it. The constructor runs in a fixed order. It reads the package version
 * first, because update detection and both version strings use it. It then restores the
 * affiliation, loads the stored algorithm, detects updates and builds the device id. saveDeviceId
 * and resetDeviceId write and clear the device id in the shared preferences that initDeviceId
 * reads. aAId arrives later on the main thread, so it can still be null right after construction.
 */
package com.evsanor.dravino.android.core.configuration

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.edit
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.permissions.PermissionHelper
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.BufferedReader
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class GeneralInfo(private val context: Context) {
    companion object {
        const val PREF_LAST_KNOWN_APP_BUILD_VERSION = "last_known_app_build_version"

        /**
         * The algorithm codes are ordered, and initDeviceId tries a source only while the current
         * code is below it. For example, a stored code of 3 skips both the IMEI and ANDROID_ID
         * steps and goes straight to a random UUID, while a stored code of 1 skips only the IMEI
         * step.
         */
        const val DEVICE_ID_NONE = 0
        const val DEVICE_ID_IMEI = 1
        private const val DEVICE_ID_ANDROID = 3
        private const val DEVICE_ID_MACADDR = 4
        const val DEVICE_ID_UDDI = 5
        private const val SECRET_WORD = "SECRET_WORD_PLACEHOLDER"
        private const val USER_NAME_PREFIX = "android_"
    }

    val androidOsVersion = Build.VERSION.RELEASE
    val systemManufacturer = Build.MANUFACTURER
    val systemModel = Build.MODEL
    val androidId: String?
    val packageName = context.packageName
    val serviceName = context.getString(R.string.service_name)
    val codeVersion = "null"
    /**
     * Holds DeviceId.Value, DeviceId.Algorithm and savedAffiliation. It is declared before init,
     * so it is ready when restorePreinstalledAffilation and initDeviceId run.
     */
    private val pref = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE)
    var appVersion: String
    /**
     * Stays -1 when package info cannot be read, and initIsApplicationUpdate then stores -1 as the
     * last known build.
     */
    private var appVersionCode = -1L
    val networkOperatorName: String
    val fullVersion: String
    val draviNoBrowserString: String
    /**
     * In createDeviceCredentials this flag wins over isUserIdPackageAppend when both are set.
     */
    private val addDeviceId = context.resources.getBoolean(R.bool.device_id_includes_package)
    /**
     * Starts as the resource value, which restorePreinstalledAffilation may replace with a saved,
     * system-image or preloaded value.
     */
    private var affiliate = context.resources.getString(R.string.affiliation_postloaded)
    private val isUserIdPackageAppend = context.getString(R.string.user_id_package_append).toBoolean()
    val isApplicationUpdate: Boolean
    var aAId: String? = null
    var deviceId: String? = null
        private set
    var deviceIdAlgorithm = DEVICE_ID_NONE
        private set
    var deviceUserName: String? = null
        private set
    var devicePassword: String? = null
        private set

    init {
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // The lookup runs on a computation thread and the result is set on the main thread. A
        // failure is only logged, which leaves aAId null.
        if (isGooglePlayServicesAvailable) {
            Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(ConsumerSingleObserver({ id: String? -> aAId = id }, { e: Throwable -> Timber.e(e) }))
        }

        val pack = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            null
        }

        if (pack != null) {
            // A null versionName becomes an empty string, while a missing package gives the text
            // "null".
            appVersion = pack.versionName ?: ""
            appVersionCode = pack.versionCode.toLong()
        } else {
            appVersion = "null"
        }

        networkOperatorName = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName

        restorePreinstalledAffilation(context)

        // Loaded before initDeviceId so that its fallback steps skip the sources below the stored
        // code.
        deviceIdAlgorithm = pref.getInt("DeviceId.Algorithm", DEVICE_ID_NONE)
        // Needs appVersionCode, so it must come after the package info is read.
        isApplicationUpdate = initIsApplicationUpdate()
        initDeviceId()

        // codeVersion is the literal "null", giving e.g. "DraviNo/null (Android 14;
        // Maker/Model) pkg/1.2.3".
        draviNoBrowserString = "DraviNo/" + codeVersion +
                " (Android " + Build.VERSION.RELEASE + "; " +
                systemManufacturer + "/" + systemModel + ") " +
                packageName + "/" + appVersion

        // With version "1.2.3", code 42 and package "com.x", this gives "1.2.3/42\ncom.x" using US
        // number formatting.
        fullVersion = String.format(Locale.US, "%s/%s\n%s", appVersion, appVersionCode, packageName)
    }

    /**
     * Appends the package once. For id "abc", package "com.x" and addDeviceId set, deviceId
     * becomes "abc_com.x" and the user name becomes "android_abc_com.x", because that line reads
     * the updated property. A null id yields the user name "android_null".
     */
    private fun createDeviceCredentials() {
        deviceId?.let { deviceId ->
            if (!deviceId.contains(packageName)) {
                if (addDeviceId) {
                    this.deviceId += "_$packageName"
                } else if (isUserIdPackageAppend) {
                    this.deviceId += ".$packageName"
                }
            }
        }

        deviceUserName = USER_NAME_PREFIX + deviceId

        try {
            // The password is the hex digest of SECRET_WORD followed by the user name, always
            // padded to 32 characters.
            val md = MessageDigest.getInstance("MD5")

            val deviceNameWithSecretWord = SECRET_WORD + deviceUserName

            md.update(deviceNameWithSecretWord.toByteArray())

            val bytes = md.digest()

            val bi = BigInteger(1, bytes)
            val digest = bi.toString(16)

            // A 16-byte digest needs 32 hex digits, and BigInteger gives fewer when the leading
            // byte is below 0x10.
            if (digest.length == bytes.size * 2) {
                devicePassword = digest
            } else {
                // BigInteger drops leading zeros, so they are added back here
                val sb = StringBuilder(bytes.size * 2)
                for (i in 0 until bytes.size * 2 - digest.length) {
                    sb.append('0')
                }
                sb.append(digest)
                devicePassword = sb.toString()
            }
        } catch (e: NoSuchAlgorithmException) {
            // Timber.tag applies only to the next log call, which is the one below.
            Timber.tag(GeneralInfo::class.java.name)
            Timber.e(e, "MD5 algorythm is not supported")
        }
    }

    /**
     * When a build code is stored, any difference counts as an update. On the first run of this
     * check, an already saved device id means the app existed before, so that also counts as an
     * update. The current code is written every time, so a second instance in the same build
     * returns false.
     */
    private fun initIsApplicationUpdate(): Boolean {
        val prefs = context.getSharedPreferences("update_detection", Context.MODE_PRIVATE)

        with(prefs) {
            val isUpdate = if (contains(PREF_LAST_KNOWN_APP_BUILD_VERSION)) {
                getLong(PREF_LAST_KNOWN_APP_BUILD_VERSION, -10L) != appVersionCode
            } else {
                pref.getString("DeviceId.Value", null) != null
            }

            edit {
                putLong(PREF_LAST_KNOWN_APP_BUILD_VERSION, appVersionCode)
            }

            return isUpdate
        }
    }

    private val isGooglePlayServicesAvailable: Boolean
        get() {
            val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            return status == ConnectionResult.SUCCESS
        }

    private val isValidDeviceId: Boolean
        get() {
            // zeros count as blanks, so an all-zero id is invalid
            val id = deviceId?.let { d ->
                d.replace('0', ' ').trim { it <= ' ' }
            } ?: return false

            // For example, "000" trims to empty and is invalid, while "0a0" trims to "a" and is
            // valid.
            return id.isNotEmpty() && !"unknown".equals(id, ignoreCase = true)
        }

    /**
     * Hashes the current id, including any package suffix, and returns 0 when there is none.
     */
    fun getClientNumber(): Int {
        deviceId?.let {
            return it.hashCode()
        }

        return 0
    }

    fun getAffiliation(): String {
        return affiliate
    }

    /**
     * A saved value wins. Otherwise an updated system app searches /system/app, and anything it
     * finds is saved. A plain system app gets the preloaded string, which is not saved.
     */
    private fun restorePreinstalledAffilation(context: Context) {
        val wrapper = NDWrapper(pref.getString("savedAffiliation", null))
        if (TextUtils.isEmpty(wrapper.value)) {
            try {
                val pm = context.packageManager
                val cApp = pm.getApplicationInfo(context.packageName, PackageManager.GET_DISABLED_UNTIL_USED_COMPONENTS)

                if (cApp.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                    val vSysAppes = File("/system/app")

                    // The filter mainly serves its side effect of writing wrapper.value from the
                    // same package's affiliation_postloaded resource. It returns true only when
                    // reading that resource throws, so list() yields just those APKs, and they are
                    // what the zip scan below reads.
                    val filterDir = FilenameFilter { dir, fileName ->
                        if (fileName!!.endsWith(".apk") && TextUtils.isEmpty(wrapper.value)) {
                            val pi = pm.getPackageArchiveInfo(File(dir, fileName).absolutePath, 0)
                            if (pi != null && pi.packageName == context.packageName) {
                                try {
                                    pi.applicationInfo?.apply {
                                        sourceDir = File(dir, fileName).absolutePath
                                        publicSourceDir = sourceDir
                                        val resources = pm.getResourcesForApplication(this)
                                        wrapper.value = resources.getString(resources.getIdentifier("affiliation_postloaded", "string", pi.packageName))
                                    }
                                } catch (e: Exception) {
                                    Timber.e(e)
                                    return@FilenameFilter true
                                }
                            }
                        }
                        false
                    }

                    val arrsApks = vSysAppes.list(filterDir)

                    if (TextUtils.isEmpty(wrapper.value)) {
                        var aFile: ZipFile? = null
                        var reader: BufferedReader? = null

                        try {
                            if (arrsApks != null) {
                                for (apk in arrsApks) {
                                    // Closes the previous archive before opening the next, and the
                                    // finally block closes the last one.
                                    aFile?.close()
                                    val file = ZipFile(File(vSysAppes, apk).absolutePath)
                                    aFile = file
                                    val zipEntry = file.getEntry("assets/affiliation_system.txt")
                                    if (zipEntry != null) {
                                        reader = BufferedReader(InputStreamReader(file.getInputStream(zipEntry)))
                                    }

                                    // The reader stays set once an entry is found, so the loop
                                    // reads its first line and stops at once.
                                    if (reader != null) {
                                        wrapper.value = reader.readLine()
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        } finally {
                            try {
                                reader?.close()
                            } catch (e: IOException) {
                                Timber.e(e)
                            }
                            try {
                                aFile?.close()
                            } catch (e: IOException) {
                                Timber.e(e)
                            }
                        }
                    }
                    // Saving the value makes the next launch take the early branch that reads
                    // savedAffiliation.
                    if (!TextUtils.isEmpty(wrapper.value)) {
                        setAffiliation(wrapper.value ?: "")
                    }
                } else if (cApp.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    affiliate = context.getString(R.string.affiliation_preloaded)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            affiliate = wrapper.value ?: ""
        }
    }

    /**
     * Loads/retrieves deviceID and sets internal ID differenciator.
     */
    fun initDeviceId(): Int {
        // A stored id may already carry the package suffix, and createDeviceCredentials then
        // leaves it unchanged.
        deviceId = pref.getString("DeviceId.Value", null)

        if (deviceId != null && isValidDeviceId) {
            createDeviceCredentials()
            return deviceIdAlgorithm
        }

        // 1. Try to get IMEI; this needs the Read Phone State permission
        if (deviceIdAlgorithm < DEVICE_ID_IMEI && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) && PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                // A null or all-zero result fails the validity check and falls through to
                // ANDROID_ID.
                deviceId = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                deviceIdAlgorithm = DEVICE_ID_IMEI

                if (isValidDeviceId) {
                    createDeviceCredentials()
                    return deviceIdAlgorithm
                }
            } catch (e: SecurityException) {
                Timber.e(e)
                // no permission
            }
        }

        // 2. Try to get device ID returned by Settings.Secure.ANDROID_ID
        if (deviceIdAlgorithm < DEVICE_ID_ANDROID) {
            // androidId was read once in init.
            deviceId = androidId
            deviceIdAlgorithm = DEVICE_ID_ANDROID
            if (isValidDeviceId) {
                createDeviceCredentials()
                return deviceIdAlgorithm
            }
        }

        // 3. Generate (once!) pseudoundique ID
        if (deviceIdAlgorithm <= DEVICE_ID_UDDI) {
            // initDeviceId writes nothing to preferences, so this id survives a restart only after
            // saveDeviceId. Otherwise each run makes a new one.
            deviceId = UUID.randomUUID().toString()
            deviceIdAlgorithm = DEVICE_ID_UDDI
        }

        // Reached after the UUID step, or with whatever id the last step left when the stored
        // algorithm is above 5.
        createDeviceCredentials()
        return deviceIdAlgorithm
    }

    /**
     * Destroys device ID.
     */
    fun resetDeviceId() {
        // deviceUserName and devicePassword keep their old values until initDeviceId runs again,
        // and edit applies the removals asynchronously.
        pref.edit {
            deviceId = null
            deviceIdAlgorithm = DEVICE_ID_NONE
            remove("DeviceId.Value")
            remove("DeviceId.Algorithm")
        }
    }

    /**
     * Stores the id as it is now, including any package suffix, together with the algorithm that
     * produced it.
     */
    fun saveDeviceId() {
        pref.edit {
            putString("DeviceId.Value", deviceId)
            putInt("DeviceId.Algorithm", deviceIdAlgorithm)
        }
    }

    /**
     * The value is persisted with apply, so it is written in the background.
     */
    fun setAffiliation(affiliation: String) {
        affiliate = affiliation

        pref.edit().apply {
            putString("savedAffiliation", affiliate)
            apply()
        }
    }

    /**
     * Returns the lowercase hex SHA-1 of the first signature only, because the return sits inside
     * forEach. It returns null when there are no signatures or the lookup fails.
     */
    fun getSHA1(): String? {
        try {
            val signatures = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

            try {
                signatures?.apply {
                    forEach { signature ->
                        val messageDigest = MessageDigest.getInstance("SHA")
                        messageDigest.update(signature.toByteArray())

                        val hexString = StringBuffer()
                        messageDigest.digest().apply {
                            forEach {
                                val hex = Integer.toHexString(0xFF and it.toInt())

                                // Pads single-digit bytes, so 0x0a becomes "0a" and every byte
                                // adds two characters.
                                if (hex.length == 1) {
                                    hexString.append("0")
                                }

                                hexString.append(hex)
                            }
                        }

                        return hexString.toString()
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                Timber.e(e)
            }

            return null
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            return null
        }
    }
}
