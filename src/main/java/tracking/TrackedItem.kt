package tracking

import app.ads.ScreenType

/** One list entry shown to the user, as reported by [ImpressionTracker]: where, what and in which screen type. */
data class TrackedItem(
    val sectionId: String,
    val title: String?,
    val link: String?,
    val position: Int,
    val format: String?,
    val screenType: ScreenType
)
