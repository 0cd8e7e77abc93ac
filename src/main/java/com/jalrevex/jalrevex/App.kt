/*
 * Sets up the application process. It first builds app-wide dependencies from the generated
 * component, then returns early in the analytics process. In other processes it brings up the
 * saved locale, DraviNo downloads, Firebase Remote Config, analytics, session handling and Airship
 * push, and finally restores the stored theme and text size. initDependencies must run first
 * because it fills the lateinit fields that the rest of onCreate reads, and it also invokes
 * Application.onCreate. Session setup sets the entitlements token-refresh hook before initialize
 * and launches the login event collector afterward.
 */
package com.jalrevex.jalrevex

import app.analytics3.AnalyticsBridge
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import appearance.DeferredRenderer
import catalog.IdArgsSupplier
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.evsanor.sdk.DraviNo
import com.urbanairship.Airship
import app.util.AppHelpers
import app.bridge.MediaAdapter
import app.bridge2.DelegatingAdapter
import dagger.hilt.internal.GeneratedComponentManager
import dimens.Dimens
import dispatch.SwitchRunnable
import app.subscriptions.EntitlementsRepository
import imagepainter.SwitchFunction1
import kotlinx.coroutines.launch
import app.news.ui.AppUiUtils
import app.auth2.LoginEventCollector
import image.request.LanguageProvider
import preferences.PreferenceReader
import app.dravino.download.DraviNoState
import app.dravino.download.PdfLauncher
import dravino.PdfSource
import app.notification.PushNotificationProvider
import app.session.SessionFlowLambda
import typography.TextSizeController
import app.ui.appearance.ThemeModeApplier
import app.di.AppModule
import app.images.DispatchFunction0
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import app.auth2.SessionManager as SessionManager2

class App : Application(), GeneratedComponentManager<Any> {
    // Holds the application-wide dependency component
    @JvmField
    val componentManager = ApplicationComponentManager(MediaAdapter(this))
    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    /**
     * Set on the first initDependencies call, so the component lookups and lateinit assignments
     * below happen only once.
     */
    @JvmField
    var injected = false

    lateinit var loginManager: SessionManager2

    lateinit var setColorMode: DeferredRenderer

    lateinit var getTextSize: TextSizeController

    internal lateinit var analyticsSdkBridge: AnalyticsBridge

    internal lateinit var airshipProvider: PushNotificationProvider

    fun initDependencies() {
        if (!injected) {
            injected = true

            // Every field below comes from this one component; the cast throws ClassCastException
            // if the component does not implement AppModule.
            val component = componentManager.generatedComponent() as AppModule
            setColorMode = DeferredRenderer(
                component.createConfigPreferences(),
                component.themeModeApplierProvider.get()
            )
            getTextSize = TextSizeController(component.createConfigPreferences())
            analyticsSdkBridge = component.analyticsSdkBridgeProvider.get() as AnalyticsBridge
            loginManager = component.loginManagerProvider.get() as SessionManager2
            airshipProvider = component.airshipProviderProvider.get() as PushNotificationProvider
        }

        // Runs on every call, even when injection was already done, so onCreate reaches
        // Application.onCreate through this method rather than calling super itself.
        super<Application>.onCreate()
    }

    override fun onCreate() {
        initDependencies()

        // Before API 28 the name is found among running processes by this pid. It is null if the
        // service is missing or no entry matches, which fails the analytics check and continues
        // full startup. For package com.example, the skipped process is com.example:analytics.
        val processName = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName()
            else -> {
                getSystemService(Context.ACTIVITY_SERVICE).let { service ->
                    (service as? ActivityManager)
                        ?.runningAppProcesses
                        ?.firstOrNull { it.pid == android.os.Process.myPid() }
                        ?.processName
                }
            }
        }
        // The analytics process skips the app initialization
        if (processName == "${packageName}:analytics") return

        AppUiUtils.restoreSavedLocale(applicationContext)

        PdfLauncher.analyticsTracker = SwitchFunction1(2)
        // The download state is set to Initializing before DraviNo.init runs.
        PdfLauncher._downloadStates.value = DraviNoState.Initializing
        DraviNo.init(
            this, DraviNo.Params(listOf(PdfSource())),
            IdArgsSupplier(18), IdArgsSupplier(19)
        )

        // The default FirebaseApp is initialized explicitly before getInstance, which returns the
        // Remote Config instance of that default app.
        FirebaseApp.initializeApp(this)
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // Read the remote config defaults from the bundled XML resource
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // The fetch interval is 600 seconds, so remote config fetches at most every 10 minutes.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Posted to the main looper, so this runnable executes after onCreate returns rather than
        // inline.
        Handler(Looper.getMainLooper()).post(SwitchRunnable(remoteConfig, 1, 14))

        analyticsSdkBridge.callManager("initialize")

        val sessionManager = loginManager
        val appCallback = DispatchFunction0(this, 13)
        val sessionListener = SessionFlowLambda(4, sessionManager)
        val entitlementsRepository = sessionManager.entitlementsRepository as EntitlementsRepository
        // Adapts the session callback to the repository hook; a non-null result that is not a List
        // throws ClassCastException. It is assigned before initialize so the hook already exists
        // when initialize runs.
        entitlementsRepository.refreshTokensFunction = { token, provider -> sessionListener(token, provider) as List<String>? }
        sessionManager.initialize()
        val loginEventCollector = LoginEventCollector(sessionManager, appCallback)
        // The collector starts only after initialize and is cancelled along with sessionScope.
        sessionManager.sessionScope.launch(block = loginEventCollector)

        val pushManager = Airship.e()
        pushManager.n = airshipProvider

        // Re-apply the stored color mode and persist it again
        val colorModeSettings = setColorMode.settings as LanguageProvider
        // Defaults to 0 when no colorMode is stored. For example, a stored 2 becomes
        // themeModeOf(2), which is applied, and then mode.value is written back under the same
        // key.
        val storedColorMode = PreferenceReader.read(
            (colorModeSettings.preferenceStore as DelegatingAdapter).delegate as SharedPreferences,
            "colorMode",
            0
        ) as Number
        val mode = AppHelpers.themeModeOf(storedColorMode.toInt())
        (setColorMode.themeModeApplier as ThemeModeApplier).applyThemeMode(mode)
        (colorModeSettings.preferenceStore as DelegatingAdapter).putPreference(mode.value, "colorMode")

        // Publish the stored text size
        val textSizeState = Dimens.textSizeState
        // Defaults to -1.0f when no textSize is stored, and that value is published unchanged to
        // Dimens.textSizeState.
        val storedTextSize = (PreferenceReader.read(
            (getTextSize.settings.preferenceStore as DelegatingAdapter).delegate as SharedPreferences,
            "textSize",
            -1.0f
        ) as Number).toFloat()
        textSizeState.value = storedTextSize
        // This static switch turns off remote debugging of WebView contents for every WebView in
        // this process.
        WebView.setWebContentsDebuggingEnabled(false)
    }
}
