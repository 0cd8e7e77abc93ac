package com.google.ads.mediation

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The ad views' listener: [onFailed] runs when no ad loads, [onLoaded] when one does.
 */
class e_2(
    val onFailed: () -> Unit,
    val onLoaded: () -> Unit
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        onFailed()
    }

    override fun onAdLoaded() {
        onLoaded()
    }
}
