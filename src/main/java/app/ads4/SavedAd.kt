/*
 * Pairs an ad view with its request; isLoaded marks that loading completed.
 */
package app.ads4

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.nordetor.ads.RobapaginasAdView

data class SavedAd(
    val request: AdManagerAdRequest,
    val view: RobapaginasAdView,
    var isLoaded: Boolean = false
)
