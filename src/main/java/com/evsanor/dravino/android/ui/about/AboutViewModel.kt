/*
 * Shows the app configuration and version on the About screen, forwards URL taps as open-URL
 * effects, and counts quick version taps to unlock debug settings. The configuration state is set
 * once at construction, and no action changes it afterwards.
 */
package com.evsanor.dravino.android.ui.about

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import kotlin.math.abs

class AboutViewModel(
    generalInfo: GeneralInfo,
    appConfiguration: AppConfiguration,
) : BaseViewModel<AboutContract.Action, AboutContract.State, AboutContract.Effect>() {

    /**
     * Holds at most the three latest tap timestamps, oldest first.
     */
    private var versionClickTimer = ArrayList<Long>()

    init {
        setState(
            AboutContract.State.ConfigurationState(
                appConfiguration = appConfiguration,
                version = generalInfo.appVersion,
            )
        )
    }

    val useBlackAndWhiteLogos = appConfiguration.oemParams.useBlackAndWhiteLogosForAbout

    override fun createInitialState(): AboutContract.State = AboutContract.State.Idle

    override fun handleAction(event: AboutContract.Action) {
        when (event) {
            is AboutContract.Action.OnVersionClicked -> handleVersionClickEvent()
            is AboutContract.Action.OnUrlItemClicked -> setEffect(AboutContract.Effect.OpenUrl(event.url))
        }
    }

    // Opens the debug settings after three quick taps on the version
    private fun handleVersionClickEvent() {
        versionClickTimer.add(System.currentTimeMillis())
        while (versionClickTimer.size > 3) {
            versionClickTimer.removeAt(0)
        }
        if (versionClickTimer.size >= 3) {
            val first = versionClickTimer[0]
            val last = versionClickTimer[versionClickTimer.size - 1]
            // Divides the whole span by the tap count, so taps at 0, 2500 and 6000 ms give 6000 /
            // 3 = 2000 and still open debug settings.
            val average = 1f * abs(first - last) / versionClickTimer.size
            if (average <= 2000f) {
                // Cleared so that a fourth tap has to start a new sequence of three.
                versionClickTimer.clear()
                setEffect(AboutContract.Effect.OpenDebugSettings)
            }
        }
    }
}
