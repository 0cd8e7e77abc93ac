package app.feed.mapper

/**
 * The photo channels that name a device a links/cartoon group shows on; buildDeviceGroup shows a
 * group only when its photos cover at least four of them.
 */
object ValidDeviceList {
    val devices: Set<String?> = setOf("mobile", "tablet", "desktop", "app")
}
