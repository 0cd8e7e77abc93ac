package ads

import com.google.android.gms.ads.initialization.AdapterStatus

/** The status the Mobile Ads SDK reports for itself once initialized: ready, no description, no latency. */
class MobileAdsStatus : AdapterStatus {
    override fun getInitializationState(): AdapterStatus.State = AdapterStatus.State.READY

    override fun getDescription(): String = ""

    override fun getLatency(): Int = 0
}
