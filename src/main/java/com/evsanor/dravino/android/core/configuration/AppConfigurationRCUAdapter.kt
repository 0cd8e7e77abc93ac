package com.evsanor.dravino.android.core.configuration

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Hands the remote client configuration (AppConfigurationRCURepository) on to the app
 * configuration: each configuration received, cached or fetched, becomes the feature flag mapping.
 */
class AppConfigurationRCUAdapter(
    private val context: Context,
    private val appConfiguration: AppConfiguration,
    private val repo: AppConfigurationRCURepository
) {
    private var subscription: Disposable? = null

    /** Starts following the repository; a second call keeps the first subscription. */
    fun init() {
        if (subscription != null) return
        subscription = repo.get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                appConfiguration.featureFlagsMapping.mapping = config.config
            }, { e -> Timber.e(e) })
    }
}
