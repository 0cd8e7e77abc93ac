// Stand-in for Airship's PrivacyManager (the Airship SDK is not served here): which SDK features are on; all are on, as Airship's default config has them.
package com.urbanairship

class PrivacyManager {
    private val disabled = java.util.Collections.synchronizedSet(HashSet<Feature>())

    /** True when every feature given is on. */
    fun isEnabled(vararg features: Feature): Boolean = features.none { it in disabled }

    /** An SDK feature that the privacy settings can turn off. */
    class Feature private constructor(val rawValue: Int) {
        companion object {
            @JvmField
            val PUSH = Feature(1 shl 2)
        }
    }
}
