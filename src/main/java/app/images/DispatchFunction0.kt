/*
 * Packs many unrelated zero-argument actions into one Function0, where classId picks a branch when
 * invoke runs and target is cast to the type that branch expects. If classId and target do not
 * match, invoke fails with ClassCastException. Some branches perform a side effect and return
 * Unit. Others build and return a value, such as an iterator, a DAO, a content URI, a log string
 * or a config object, and two reach private Coil decode steps by reflection. The instance keeps no
 * state beyond its two fields.
 */
package app.images

import app.flow.SelectAction
import ads.AdFrequencyProvider
import app.analytics3.AnalyticsBridge
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.article.ArticleViewModel
import app.playback.AudioPlayer
import callbacks.PendingAction
import com.jalrevex.analytics.data.remote.AnalyticsRemoteProvider
import com.jalrevex.jalrevex.App
import com.jalrevex.jalrevex.MainActivity
import com.jalrevex.remoteconfig.data.entities.ConfigAds
import com.jalrevex.remoteconfig.data.entities.FreqAd
import com.nordetor.sdkanalytics.provider.SDKAnalyticsProvider
import com.urbanairship.analytics.data.AnalyticsDatabase_Impl
import com.urbanairship.cache.CacheDatabase_Impl
import combine.CombineTransformLambda
import app.home3.NavigationViewModel
import feed.Result2
import lambdas.ResultTransformLambda
import lists.ArticleListHolder
import app.navigation2.NavigationManager
import app.onboarding3.UIState as OnboardingUiState
import app.onboarding3.OnboardingViewModel
import app.topic.TopicPreferenceStore
import app.startup.AirshipInitializer
import sources.PushConfigHolder
import tabs.TabsViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import app.news.ui.AppUiUtils
import app.catalog.flow.HtmlWidgetState
import com.urbanairship.remotedata.RemoteDataProvider as SessionData
import com.urbanairship.analytics.Analytics as SessionEvent
import com.urbanairship.cache.CacheDao_Impl
import com.urbanairship.analytics.data.EventDao_Impl
import com.urbanairship.channel.ChannelRegistrationPayload

/**
 * Both fields are fixed at construction, so one instance always runs the same branch on the same
 * object.
 */
class DispatchFunction0(
    @JvmField val target: Any?,
    @JvmField val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                (target as NewsViewModel).fraudCheckManager.setMonitoring(true)
                return Unit
            }

            1 -> {
                return (target as Array<Any?>).iterator()
            }

            2 -> {
                return (target as Iterable<*>).iterator()
            }

            3 -> {
                return "Updating remote data store for source " + (target as SessionData).source
            }

            4 -> {
                // Returns the held object unchanged, so the instance acts as a constant supplier.
                return target
            }

            5 -> {
                // Combines both flows and shares the result while subscribed, replaying the latest value.
                val result = target as Result2
                val sourceFlow = result.sourceFlow
                val transform = CombineTransformLambda(3, null, 1)
                val selectionState = result.selectionState
                // combine emits only after both flows have emitted at least once, then again
                // whenever either one changes. Each combined value is then mapped by
                // ResultTransformLambda, which is bound to result.
                val upstream = combine(sourceFlow, selectionState, transform)
                    .map(ResultTransformLambda(null, result))
                // Shared while subscribed (stopping 100 ms after the last subscriber leaves, the
                // replay cache then reset at once), replaying the latest value. The sharing coroutine runs in
                // result.scope, so the shared flow stays alive only as long as that scope does.
                return upstream.shareIn(result.scope, SharingStarted.WhileSubscribed(100L, 0L), 1)
            }

            6 -> {
                val provider = target as AnalyticsRemoteProvider
                // If the provider has no context, this throws before any SDK provider is created.
                val context = provider.context
                    ?: throw IllegalStateException("AnalyticsRemoteProvider context is null")
                return SDKAnalyticsProvider.create(context).analyticsManager
            }

            7 -> {
                val builder = Uri.Builder().scheme("content")
                val packageName = (target as AnalyticsBridge).context.packageName
                return builder.authority(packageName + ".analytics.provider").build()
            }

            8 -> {
                (target as HtmlWidgetState).loading.value = true
                return Unit
            }

            9 -> {
                return "New session: " + (target as SessionEvent).sessionId
            }

            10 -> {
                // Returns the constant 0L whatever target holds.
                return 0L
            }

            // Each call builds a new DAO over the given database, and nothing is cached here;
            // branch 23 does the same for the cache database.
            11 -> return EventDao_Impl(target as AnalyticsDatabase_Impl)
            12 -> {
                // Coil's AsyncImagePainter.onRemembered: the request its snapshotFlow watches.
                return (target as coil.compose.AsyncImagePainter).request
            }

            13 -> {
                val app = target as App
                val intent = Intent(app.baseContext, MainActivity::class.java)
                // NEW_TASK is needed because the activity is started from the application and not
                // from an Activity. SINGLE_TOP lets a MainActivity already on top receive the
                // intent instead of having a second copy stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("splashTimer", 0L)
                app.startActivity(intent)
                return Unit
            }

            14 -> return AudioPlayer(target as MainActivity)
            15 -> {
                val viewModel = target as OnboardingViewModel
                // Push is enabled once before the loop, so a retry of the state update does not
                // repeat it.
                AirshipInitializer.setPushEnabled(true)
                // Advances the onboarding page, retrying until the state update wins.
                do {
                    // The flow and its value are read inside the loop so each attempt compares
                    // against a fresh snapshot. compareAndSet fails if another update landed in
                    // between, and a page of 2 becomes 3 once an attempt succeeds.
                    val stateFlow = viewModel.uiStateFlow
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        current,
                        (current as OnboardingUiState).copy(
                            page = (stateFlow.value as OnboardingUiState).page + 1
                        )
                    )
                )
                return Unit
            }

            16 -> {
                // The "config_ads" string from remote config is parsed into ConfigAds, and the
                // cast allows a null result.
                val configManager = (target as PushConfigHolder).configManager
                return configManager
                    .parseJson(
                        ConfigAds::class.java,
                        configManager.getRemoteConfig().getString("config_ads")
                    ) as ConfigAds?
            }

            17 -> {
                // Coil's BitmapFactory decode step (bounds pass, EXIF orientation, config and scale,
                // the decode and its flip/rotation) is private to its decoder; it is run there.
                val decoder = target as coil.decode.BitmapFactoryDecoder
                // getDeclaredMethod with isAccessible reaches the private method, and a fresh
                // default Options object is passed on each call. A missing method throws
                // NoSuchMethodException, while an exception inside the decode arrives wrapped in
                // InvocationTargetException.
                return coil.decode.BitmapFactoryDecoder::class.java
                    .getDeclaredMethod("decode", BitmapFactory.Options::class.java)
                    .apply { isAccessible = true }.invoke(decoder, BitmapFactory.Options())
            }

            18 -> {
                // Coil-svg's decode step (parse, intrinsic/requested size with the scale mode, 100%
                // viewBox, render to a bitmap, always reported as sampled) is private to SvgDecoder;
                // it is run there.
                val svgDecoder = target as coil.decode.SvgDecoder
                // Passing null as the receiver means the looked-up method is static, with the
                // decoder as its only argument.
                return coil.decode.SvgDecoder::class.java
                    .getDeclaredMethod("decode\$lambda\$2", coil.decode.SvgDecoder::class.java)
                    .apply { isAccessible = true }.invoke(null, svgDecoder)
            }

            19 -> {
                // Branches 19 and 21 call the same helper, this one reaching the manager through
                // TabsViewModel. Branch 22 uses a different transition helper.
                AppUiUtils.navigateRightLeft((target as TabsViewModel).navigationManager)
                return Unit
            }

            20 -> {
                // Returns the article count, boxed because invoke returns Any?.
                return (target as ArticleListHolder).articles.size
            }

            21 -> {
                AppUiUtils.navigateRightLeft(target as NavigationManager)
                return Unit
            }

            22 -> {
                AppUiUtils.applyRightLeftTransition((target as NavigationViewModel).navigationManager)
                return Unit
            }

            23 -> return CacheDao_Impl(target as CacheDatabase_Impl)
            24 -> {
                (target as SelectAction).invoke()
                return Unit
            }

            25 -> {
                (target as PendingAction).invoke()
                return Unit
            }

            26 -> {
                (target as ArticleViewModel).openSubscriptionLanding("landing_premium")
                return Unit
            }

            27 -> {
                return "Creating channel with payload: " + (target as ChannelRegistrationPayload)
            }

            28 -> {
                // Falls back to a new default FreqAd when the config value is null or has no
                // frequencyAds, so this branch never returns null.
                val value = (target as AdFrequencyProvider).configSource.configAds.value as ConfigAds?
                if (value != null) {
                    val frequencyAds = value.frequencyAds
                    if (frequencyAds != null) {
                        return frequencyAds
                    }
                }
                return FreqAd()
            }

            else -> {
                // Any classId outside 0 through 28, including negative ones, lands here, so target
                // must then be a TopicPreferenceStore.
                val context = (target as TopicPreferenceStore).context
                // Returns null when there is no context.
                return context?.getSharedPreferences("express_prefs", Context.MODE_PRIVATE)
            }
        }
    }
}
