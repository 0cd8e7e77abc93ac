package app.stickyactions

import com.nordetor.ads.StickyAdView

/**
 * No-argument actions over one captured [target]; [kind] picks the body.
 * 12: the sticky ad's bid has answered (ContentRenderer 10 hands it to the bid request as its
 * onRendered): the StickyAdView in target loads its ad with the sizes and targeting set on it.
 */
class ActionLambda2(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            12 -> StickyAdView.loadStickyAd(target as StickyAdView)
            else -> throw IllegalStateException("ActionLambda2 kind $kind")
        }
    }
}
