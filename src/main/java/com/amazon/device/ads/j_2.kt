package com.amazon.device.ads

/**
 * The APS bid request's callback, as the custom-event adapters implement it: [c] receives the bid,
 * [d] the load failure.
 */
interface j_2 {
    fun c(response: c0_2)

    fun d(error: p0_2)
}
