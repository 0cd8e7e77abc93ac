package app.profile

import app.config.ConfigMode

/** What SessionCollector (kind 18) puts into ConfigMode.KEEP on each collected value. */
interface MapWrapper {
    fun applyMode(mode: ConfigMode)
}
