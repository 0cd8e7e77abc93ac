/*
 * Coordinates device activation and catalog state for the app, and routes text commands through
 * the deep-link parser. Activation and catalog-loaded flags live in LiveData holders, and the
 * loaded flag is mirrored into a BehaviorSubject. They are recomputed on the main thread whenever
 * RxBus reports a service or catalog being added, removed or ready. The init block first seeds
 * both flags, then subscribes to those events, starts the resource download and finally requests
 * activation. Every Rx subscription is collected in one CompositeDisposable.
 */
package com.evsanor.dravino.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.auth.AuthorizationException
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.common.account.Account
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.callback.LogsCallback
import com.evsanor.dravino.common.catalog.Catalog
import com.evsanor.dravino.common.catalog.DownloadEventsNotifier
import com.evsanor.dravino.common.catalog.RxDownloadEventsNotifier
import com.evsanor.dravino.android.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject

class DraviNoCoreImpl(private val context: Context):
    DraviNoCore {

    private val subscriptions = CompositeDisposable()

    private val downloadEventsNotifier: DownloadEventsNotifier = RxDownloadEventsNotifier()

    private val _isCatalogLoadedLiveData = MutableLiveData<Boolean>()
    override val isCatalogLoadedLiveData: LiveData<Boolean> = _isCatalogLoadedLiveData

    /**
     * Starts as false so new subscribers get a value at once, while the matching LiveData holds
     * null until its first update.
     */
    private val _isCatalogLoadedSubject = BehaviorSubject.createDefault(false)
    override val isCatalogLoadedSubject: Subject<Boolean> = _isCatalogLoadedSubject

    private val _isActivatedLiveData = MutableLiveData<Boolean>()

    private var _activationErrorLiveData = MutableLiveData<DraviNoAuthException>()
    override val activationErrorLiveData: LiveData<DraviNoAuthException> = _activationErrorLiveData

    /**
     * On a redirect, the server URL is forwarded to the sign-in command as SERVER_URL, and is
     * omitted when null; no callback is passed, so the outcome is not reported.
     */
    override val checker = object : DeviceAuthorizationChecker(context, false, true) {
        override fun onAuthorizationRedirect(serverUrl: String?) {
            super.onAuthorizationRedirect(serverUrl)
            val parameters = HashMap<String, String>()
            serverUrl?.let {
                parameters.put("SERVER_URL", it)
            }
            execute("sign-in", parameters, null)
        }
    }

    override val account = Account(context)

    override val catalog = Catalog(downloadEventsNotifier)

    /**
     * Activation is seeded before the catalog flag because the catalog check reads isActivated.
     */
    init {
        updateIsActivatedLiveData()
        updateIsCatalogLoadedLiveData()

        subscriptions.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateIsActivatedLiveData()
                    // Each added service also starts an asynchronous resource download.
                    ServiceLocator.getInstance().resourceUrlDownloader.downloadAsync()
                })

        subscriptions.add(
            RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateIsActivatedLiveData()
                })

        subscriptions.add(
            RxBus.getDefault().observerFor(CatalogRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { removed ->
                    val primary = com.google.android.libraries.places.internal.a_2.f()
                    // Removing a catalog for another service only triggers a recompute; removing
                    // the one matching a_2.f() forces the flag to false.
                    if (removed.catalog.service != primary) {
                        updateIsCatalogLoadedLiveData()
                    } else {
                        // This branch skips the equality check, so the subject emits false even
                        // when it already holds false.
                        _isCatalogLoadedLiveData.value = false
                        _isCatalogLoadedSubject.onNext(false)
                    }
                })

        subscriptions.add(
            RxBus.getDefault().observerFor(CatalogReady::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateIsCatalogLoadedLiveData()
                })

        extractResources()

        scheduleActivationInit()
    }

    /**
     * The parsed command is observed on the main thread; the callback, if any, gets null on
     * success even when no deep link was produced, or the error otherwise.
     */
    private fun executeCommand(data: Uri, callback: ExecuteCallback?) {
        val command = ServiceLocator.getInstance().deepLinker
            .parseDeepLinkCommand(data)
            .observeOn(AndroidSchedulers.mainThread())

        val observer = command.subscribe(
            { dl: NDWrapper<DeepLinkItem> ->
                dl.value?.let {
                    this.handleDeepLink(it)
                }

                callback?.completed(null)
            },
            { err: Throwable ->
                callback?.completed(err)
            }
        )
        subscriptions.add(observer)
    }

    private fun extractResources() {
        val download = ServiceLocator.getInstance().resourceUrlDownloader.download(true)
        // Download failures are turned into completion, so a failed extraction is silent.
        val completable = download.onErrorComplete()
        subscriptions.add(completable.subscribe())
    }

    internal fun handleDeepLink(deepLink: DeepLinkItem) {
        // HotSpot links are dropped without opening anything.
        if (deepLink is DeepLinkItem.HotSpot) {
            return
        }
        val deepLinkIntent = ServiceLocator.getInstance().navigationController.getMainActivity()
        // NEW_TASK is needed because the activity is started from a plain Context rather than an
        // Activity.
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        deepLinkIntent.putExtra("openDeeplink", deepLink)

        context.startActivity(deepLinkIntent)
    }

    private fun scheduleActivationInit() {
        // Activation is tried once now if online, then again on every network change while still
        // not activated, so several requests may be made.
        if (NetworkConnectionManager.isNetworkAvailable()) {
            requestActivation()
        }

        subscriptions.add(NetworkConnectionManager.subscribe {
            if (NetworkConnectionManager.isNetworkAvailable() && !isActivated) {
                requestActivation()
            }
        })
    }

    private fun updateIsActivatedLiveData() {
        // The device counts as activated exactly when a_2.f() is non-null; the value is written
        // only on change, so observers are not notified of repeats.
        val isActivated = com.google.android.libraries.places.internal.a_2.f() != null
        if (_isActivatedLiveData.value != isActivated) {
            _isActivatedLiveData.value = isActivated
        }
    }

    private fun updateIsCatalogLoadedLiveData() {
        // Loaded needs both activation and a catalog registered for the primary service, so
        // deactivation alone yields false on the next recompute.
        val isLoaded = isActivated && CatalogManager.get(ServiceLocator.getInstance().serviceManager.primaryService) != null
        if (_isCatalogLoadedLiveData.value != isLoaded) {
            _isCatalogLoadedLiveData.value = isLoaded
            _isCatalogLoadedSubject.onNext(isLoaded)
        }
    }

    override fun execute(command: String, params: Map<String, String>, callback: ExecuteCallback?) {
        // Builds an http URI with the command as its path and each entry as a query parameter,
        // e.g. sign-in plus SERVER_URL, in the map's iteration order.
        val builder = Uri.Builder()
            .scheme("http")
            .appendPath(command)

        for (param in params) {
            builder.appendQueryParameter(param.key, param.value)
        }

        executeCommand(builder.build(), callback)
    }

    override fun getLogs(completion: LogsCallback) {
        Logs().getLogs(completion)
    }

    override fun requestActivation() {
        // An empty string resource leaves the checker's current server URL unchanged.
        val orgCode = context.getString(R.string.local_server_url)
        if (!TextUtils.isEmpty(orgCode)) {
            checker.setServerUrl(orgCode)
        }

        // The error handler is set again on every request, just before check() runs.
        checker.setAuthorizationError { err: Throwable -> handleAuthError(this, err) }
        checker.check()
    }

    override val isActivated
        get() = _isActivatedLiveData.value ?: false
    override val isCatalogLoaded
        get() = isCatalogLoadedLiveData.value ?: false

    override val activationError: DraviNoAuthException?
        get() = _activationErrorLiveData.value

    companion object {
        /** The checker's authorization-error callback (MultiTaskDispatcher's OnAuthorizationError). */
        @JvmStatic
        fun handleAuthError(core: DraviNoCoreImpl, err: Throwable): Unit = with(core) {
            // Only AuthorizationException is recorded; other errors are dropped and any earlier
            // error is kept.
            if (err is AuthorizationException) {
                _activationErrorLiveData.value =
                    DraviNoAuthException(err)
            }
        }
    }
}
