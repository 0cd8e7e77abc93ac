package bidding

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse

/**
 * The result of a bid request: [onAdLoad] learns whether a bid came, then [onRendered] lets the
 * waiting content go on either way.
 */
class DeferredRenderer(
    val onRendered: () -> Unit,
    val onAdLoad: (Boolean) -> Unit
) : DTBAdCallback {
    override fun onFailure(error: AdError) {
        onAdLoad(false)
        onRendered()
    }

    override fun onSuccess(response: DTBAdResponse) {
        onAdLoad(true)
        onRendered()
    }
}
