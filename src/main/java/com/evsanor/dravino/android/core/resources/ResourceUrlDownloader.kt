/*
 * Downloads and unpacks resource bundles for each entry in ResourceUrl.SERVICES. When no resource
 * URL is available, it extracts the same-named zip from the app's bundled assets instead. download
 * builds a Completable that runs on the IO scheduler and locks the shared SERVICES map. For every
 * service that needs an update, it tries that service's URLs in order until one is unzipped into
 * the service directory, then saves the installed version in private preferences under the service
 * name. downloadAsync starts a fire-and-forget run and keeps its observer so the next call can
 * cancel it.
 */
package com.evsanor.dravino.android.core.resources

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.net.BaseUrlService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.utils.file.FileUtil
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

class ResourceUrlDownloader(
    private val context: Context,
    info: GeneralInfo,
    private val serviceManager: ServiceManager
) {
    private val TAG = "ResourceUrlDownloader"

    /**
     * Observer of the latest downloadAsync run; disposing it stops the run only at the isDisposed
     * checks in download, not during a transfer or unzip.
     */
    private var downloadDisposable: Disposable? = null

    private val preferences: SharedPreferences =
        context.getSharedPreferences(SETTINGS_RESOURCES_URL_DOWNLOADER, Context.MODE_PRIVATE)

    init {
        resetTimeOnVersionChanged(info)
    }

    /**
     * Runs once per construction; only when the stored value differs from info.fullVersion is it
     * stored.
     */
    private fun resetTimeOnVersionChanged(info: GeneralInfo) {
        info.fullVersion.also {
            if (preferences.getString(LAST_TIME_CHECKED_VERSION, "") != it) {
                preferences.edit().putString(LAST_TIME_CHECKED_VERSION, it).apply()
            }
        }
    }

    fun download(extractResourceOnly: Boolean): Completable {
        return Completable.create(subscribe@{ subscriber: CompletableEmitter ->

            synchronized(ResourceUrl.SERVICES) {
                try {
                    // An early return still passes through the finally below, so onComplete is
                    // called even for a disposed run.
                    if (subscriber.isDisposed) {
                        return@subscribe
                    }

                    // When false, resources are taken from the bundled assets instead of the network
                    val useProxy = try {
                        // A failure while resolving the resource URL falls back to false, so this
                        // run reads from bundled assets.
                        BaseUrlService.getResourceUrl(context, extractResourceOnly)
                    } catch (e: Throwable) {
                        Timber.e(e)
                        false
                    }

                    if (!extractResourceOnly) {
                        try {
                            // The thumbnail URL request is started and not awaited; a thrown
                            // failure is only logged and does not stop the resource pass.
                            serviceManager.preferredService?.let { preferredService ->
                                ClientConfigService.getThumbnailUrl(preferredService).subscribeEmpty()
                            }
                        } catch (e: Throwable) {
                            Timber.e(e)
                        }
                    }

                    if (subscriber.isDisposed) {
                        return@subscribe
                    }

                    for (resUrl in ResourceUrl.SERVICES.values) {

                        if (subscriber.isDisposed) {
                            return@subscribe
                        }

                        if (!resUrl.needDownload()) continue

                        // Skips a service whose local version is not older than the online one,
                        // but only if its files are already present; a missing download is fetched
                        // again even at the same version.
                        if (ResourceUrl.compareVersions(resUrl.version, resUrl.onlineVersion) >= 0
                            && resUrl.isDownloaded()
                        ) {
                            continue
                        }

                        for (urlString in resUrl.urlList) {
                            if (TextUtils.isEmpty(urlString)) {
                                continue
                            }

                            var input: InputStream? = null
                            var urlConnection: HttpURLConnection? = null
                            var response = 0
                            if (useProxy) {
                                urlConnection = FirebasePerfUrlConnection.instrument(URL(urlString).openConnection()) as HttpURLConnection
                                try {
                                    // A failure to read the response code leaves response at 0,
                                    // which the check below treats as unusable.
                                    response = urlConnection.responseCode
                                } catch (e: Throwable) {
                                    Timber.e(e)
                                }
                            } else {
                                val file = File(URL(urlString).file)
                                try {
                                    input = context.assets.open("resources/" + file.name)
                                } catch (e: FileNotFoundException) {
                                    Timber.e("Unable to find $file")
                                } catch (e: Throwable) {
                                    Timber.e(e)
                                }
                            }
                            // Neither a 200 response nor an opened asset means there is nothing to
                            // install from this URL; a connection that was opened is closed.
                            if (response != HttpURLConnection.HTTP_OK && input == null) {
                                urlConnection?.disconnect()
                                continue
                            }

                            // The temp file is created outside the inner try, so a failure here is
                            // caught by the outer catch and ends the whole pass instead of moving
                            // to the next URL.
                            val tempFile =
                                File.createTempFile(resUrl.service, "zip", DataStorageHelper.getCacheDir("temp"))
                            try {
                                if (urlConnection != null) {
                                    val stream = urlConnection.inputStream
                                    try {
                                        FileUtil.streamToFile(stream, tempFile.absolutePath)
                                    } finally {
                                        FileUtil.closeStream(stream)
                                        urlConnection.disconnect()
                                    }
                                } else {
                                    FileUtil.streamToFile(input, tempFile.absolutePath)
                                }
                                // Unzip errors, like stream errors, are logged and the next URL is
                                // tried; finally still closes the asset stream and deletes the
                                // temp file.
                                FileUtil.unzip(tempFile, resUrl.directory, ArrayList(), false, null)
                            } catch (e: Throwable) {
                                Timber.e(e)
                                continue
                            } finally {
                                FileUtil.closeStream(input)
                                tempFile.delete()
                            }
                            // Reached only after a successful unzip; the version is persisted
                            // under the service name, and break stops trying the remaining URLs.
                            resUrl.done()
                            resUrl.version = resUrl.onlineVersion
                            preferences.edit().putString(resUrl.service, resUrl.version).apply()
                            break
                        }
                    }
                } catch (e: Throwable) {
                    val log = timber.log.Timber.Forest
                    log.tag("ResourceUrlDownloader")
                    log.e(e)
                } finally {
                    // Failures are logged instead of emitted, so subscribers see completion
                    // whether or not anything was installed.
                    subscriber.onComplete()
                }
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Starts a full run that includes the thumbnail request, after disposing any previous run;
     * CallbackCompletableObserver is itself the Disposable kept for that purpose.
     */
    fun downloadAsync() {
        downloadDisposable?.dispose()
        val completable = download(false)
        // Errors are logged; completion needs no handling
        val observer = CallbackCompletableObserver({ e: Throwable ->
            val log = timber.log.Timber.Forest
            log.tag(TAG)
            log.e(e)
        }, { })
        completable.subscribe(observer)
        downloadDisposable = observer
    }

    /**
     * Removes everything in this preferences file, including the per-service versions written
     * after each install and LAST_TIME_CHECKED_VERSION.
     */
    fun resetAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val SETTINGS_RESOURCES_URL_DOWNLOADER = "resource_url_downloader_settings"
        private const val LAST_TIME_CHECKED_VERSION = "LAST_TIME_CHECKED_VERSION"
    }
}
