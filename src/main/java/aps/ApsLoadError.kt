package aps

import com.amazon.device.ads.c_2
import com.amazon.device.ads.p0_2

/**
 * An APS ad load failure: [p0_2.d] holds the error code, [p0_2.c] the message.
 */
open class ApsLoadError(kind: Int, code: c_2?, message: String?) : p0_2(kind, code, message)
