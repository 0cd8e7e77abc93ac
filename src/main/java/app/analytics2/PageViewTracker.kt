package app.analytics2

import analytics.tracking.AnalyticsTracker2
import android.net.Uri
import app.time.DateFormats
import analytics3.AnalyticsItem
import analytics3.ScreenType

class PageViewTracker(
    val analyticsManager: AnalyticsTracker2,
) {
    /**
     * Tracks a screen view with the provided parameters.
     *
     * @param pageTitle          Title of the content of the screen.
     * @param edition            Edition of the content of the screen.
     * @param section            Section of the content of the screen.
     * @param subSection         SubSection of the content of the screen.
     * @param isPaywallOpen      Is the paywall open the screen
     * @param url                Full Url of the content of the screen.
     * @param idAnalytics        Content id.
     * @param ageMilliseconds    Content age.
     */
    fun sendPageView(
        pageTitle: String,
        edition: String,
        section: String,
        subSection: String,
        isPaywallOpen: Boolean,
        url: String,
        idAnalytics: String? = null,
        ageMilliseconds: Long? = null,
    ) {
        // A case-sensitive match, so only the exact "portada" marks the home screen.
        val isHome = subSection.equals("portada")
        // An empty title falls back to a generic title built from the edition.
        val normalizedTitle = pageTitle.ifEmpty { "Noticias de $edition en Diario Ejemplo" }
        // Example: section "deportes" with subSection "futbol" gives "deportes>futbol". With no
        // section, "portada" gives "home" and "futbol" gives "futbol>home".
        val category = if (section.isNotEmpty()) "$section>$subSection" else if (isHome) "home" else "$subSection>home"
        val subSection2 = if (section.isNotEmpty()) "$section>$subSection>home" else ""

        val sender = if (isHome) "home" else if (section.isNotEmpty()) section else subSection

        // A bare host with an empty path produces "ejemplocom", which the last step turns into
        // "ejemplocom/".
        val baseUrl = Uri.parse(url).let {
            val path = it.path
            val domain = it.host?.split(".")?.first()
            val firstPath = path?.split("/")?.getOrNull(1)

            when {
                domain == "ejemplo" || domain == firstPath -> "ejemplocom$path"
                else -> "ejemplocom/$domain$path"
            }
        }.let { if (it == "ejemplocom") "ejemplocom/" else it }

        val currentContent = AnalyticsItem(
            pageName = baseUrl,
            pageTitle = normalizedTitle,
            authors = sender,
            url = url,
            type = if (isHome) ScreenType.HOME else ScreenType.OTHER,
            section = category,
            primaryCategories = category,
            pageType = if (isHome) "portada" else "portadilla",
            publishDate = ageMilliseconds?.let { DateFormats.formatDate(it * 1000) } ?: "",
            subSection = subSection2,
            secondaryCategories = "",
            isPaywallOpen = isPaywallOpen,
        )

        // The content and a cleared errorType are set on the tracker before trackPageView runs.
        analyticsManager.apply {
            this.currentContent = currentContent
            errorType = ""
            trackPageView(idAnalytics)
        }
    }
}
