package com.evsanor.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData

import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.common.DraviNoCore
import com.evsanor.dravino.common.DraviNoCoreFactory
import com.evsanor.sdk.analytics.AnalyticsTracker
import com.evsanor.sdk.di.DependencyLocator


import java.lang.ref.WeakReference


import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * This singleton is the primary **Public API** of the DraviNo SDK.
 *
 * Access it using **getInstance** method. Ensure that [init] method is called first with [Application] context. (e.g. in [Application.onCreate])
 */
class DraviNo private constructor(private val delegate: DraviNoCore) : DraviNoCore by delegate {

    data class Params(val trackers: List<AnalyticsTracker> = emptyList())

    var serviceChooserRequestLiveData = MutableLiveData<ServiceChooserRequest?>()

    companion object {
        /** The checker's service chooser (MultiTaskDispatcher's ServiceChooser): publishes the request to the UI. */
        @JvmStatic
        fun chooseService(draviNo: DraviNo, items: Array<String>?, callback: com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker.ServiceChooserCallback): Unit = with(draviNo) {
            serviceChooserRequestLiveData.value = ServiceChooserRequest(items!!, object : ServiceChooserCallback {
                override fun onChosen(index: Int) {
                    callback.onChosen(index)
                }
            })
        }

        private var _instance: DraviNo? = null
        private val subscription = CompositeDisposable()
        var activityContext: WeakReference<Context>? = null

        /**
         * Initialize [DraviNo] with the [Application] context.
         *
         * You should call this method in onCreate of your application Object, before you call [getInstance].
         */
        @JvmStatic
        @JvmOverloads
        fun init(app: Application, params: Params = Params(), onReady: ((DraviNo) -> Unit), onError: ((Throwable) -> Unit)) {
            // Creation happens only once; later calls reuse the existing instance.
            if (_instance == null) {
                // Initializes the dependencies asynchronously, then creates the instance
                val single = Single.fromCallable { DependencyLocator.initInstance(app.applicationContext, params) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val observer = ConsumerSingleObserver<Unit>(
                    {
                        // Until an activity resumes, the stored context is the Application itself.
                        setActivity(app) // Application context until an activity is resumed
                        // Each resumed activity replaces the stored context, so it always points
                        // at the most recently resumed one.
                        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                            override fun onActivityCreated(activity: Activity, p1: Bundle?) {}
                            override fun onActivityStarted(activity: Activity) {}
                            override fun onActivityResumed(activity: Activity) { setActivity(activity) }
                            override fun onActivityPaused(activity: Activity) {}
                            override fun onActivityStopped(activity: Activity) {}
                            override fun onActivitySaveInstanceState(activity: Activity, p1: Bundle) {}
                            override fun onActivityDestroyed(activity: Activity) {}
                        })

                        _instance = DraviNo(DraviNoCoreFactory.create(app.applicationContext))
                        // onReady receives the new instance; onError is called if the instance is
                        // somehow absent.
                        _instance?.apply(onReady) ?: Exception("DraviNo: instance is null").let(onError)
                    },
                    onError
                )
                single.subscribe(observer)
                subscription += observer
            } else {
                // Here onReady runs at once on the caller's thread, not through the asynchronous
                // path.
                onReady(_instance!!)
            }
        }

        /**
         * @return Configured [DraviNo] object
         *
         * You should call [init] first. E.g. in [Application.onCreate]
         *
         * @throws [Exception] if the instance has not been created by [init].
         */
        @Throws(Exception::class)
        @JvmStatic
        fun getInstance(): DraviNo {
            // This throws until the asynchronous part of init has completed, not merely until init
            // has been called.
            return _instance ?: throw Exception("DraviNo: instance is null")
        }

        internal fun setActivity(ctx: Context) {
            // A weak reference lets the activity be garbage-collected, so get() can return null
            // later.
            activityContext = WeakReference<Context>(ctx)
        }
    }

    fun setInternalStorageAvailable(available: Boolean) {
        ServiceLocator.getInstance().userSettings.setInternalStorageAvailable(available)
    }

    interface ServiceChooserCallback {
        fun onChosen(index: Int)
    }

    data class ServiceChooserRequest(val items: Array<String>, val callback: ServiceChooserCallback) {

        /**
         * A data class compares arrays by reference, so equality is overridden to compare the
         * items' contents.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ServiceChooserRequest

            if (!items.contentEquals(other.items)) return false
            if (callback != other.callback) return false

            return true
        }

        override fun hashCode(): Int {
            var result = items.contentHashCode()
            // Uses the usual 31-multiplier combination, consistent with equals over the contents
            // and the callback.
            result = 31 * result + callback.hashCode()
            return result
        }
    }

    /**
     * Set the theme: 1 for light, 2 for dark, any other value follows the system theme
     */
    fun setTheme(mode: Int) {

        val themeValue = when (mode) {
            1 -> UserSettings.ThemeValues.LIGHT
            2 -> UserSettings.ThemeValues.DARK
            else -> UserSettings.ThemeValues.SYSTEM
        }
        // The ordinal is stored, so reordering ThemeValues changes what saved settings mean.
        ServiceLocator.getInstance().userSettings.setThemeSelected(themeValue.ordinal)
        // The raw mode goes to AppCompatDelegate, where 1 and 2 are its night-mode "no" and "yes"
        // values.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /**
     * Open the article with the given ID in the main activity
     */
    fun openArticle(id: String) {
        val intent = ServiceLocator.getInstance().navigationController.getMainActivity()
        intent?.putExtra("openDeeplink", DeepLinkItem.ArticleDetails(id))
        // Nothing starts if no context is stored or the referenced one has been collected.
        activityContext?.get()?.startActivity(intent)

    }

    override fun requestActivation() {
        // The chooser must be installed before delegating, so activation can publish a request to
        // LiveData. Setting its value must happen on the main thread, and a null items array
        // throws.
        checker.setServiceChooser { items, callback -> chooseService(this, items, callback) }
        delegate.requestActivation()
    }
}
