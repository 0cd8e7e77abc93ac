/*
 * Builds an analytics page-view record for a print-edition page section and sends it through the
 * analytics tracker. Each section maps to a fixed path, title, URL and tag. Search results that
 * carry both dates get a date-range suffix on the path and the URL. The record is stored on the
 * tracker before the page view is sent.
 */
package app.tracking

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import pages.PageInfo
import pages.PageSection
import analytics3.AnalyticsItem
import analytics3.ScreenType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PageTracker(
    val analyticsManager: AnalyticsManager2
) {
    fun trackPage(entry: PageSection) {
        val pageInfo = when (entry) {
            PageSection.Home -> PageInfo(
                "gacetademo/secciones/edicion_impresa/portada", "Gaceta Demo | Edicion Impresa", "https://gacetademo.example/secciones/edicion_impresa/portada",
                "edicion impresa>home"
            )
            PageSection.AllPublications -> PageInfo(
                "gacetademo/secciones/edicion_impresa/todas_las_publicaciones", "Gaceta Demo | Edicion Impresa", "https://gacetademo.example/secciones/edicion_impresa/todas_las_publicaciones",
                "edicion impresa>todas_las_publicaciones"
            )
            PageSection.Search -> PageInfo(
                "gacetademo/secciones/edicion_impresa/busqueda", "Gaceta Demo | Edicion Impresa | Busqueda", "https://gacetademo.example/secciones/edicion_impresa/busqueda",
                "edicion impresa>busqueda"
            )
            is PageSection.SearchResults -> PageInfo(
                "gacetademo/secciones/edicion_impresa/resultados_busqueda", "Gaceta Demo | Edicion Impresa | Resultados búsqueda", "https://gacetademo.example/secciones/edicion_impresa/resultados_busqueda",
                "edicion impresa>resultados_busqueda"
            )
        }
        // Both dates must be present. If either is null, no suffix is added and the page is
        // reported as plain search results.
        val dateRange = if (entry is PageSection.SearchResults && entry.startDate != null && entry.endDate != null) {
            val start = entry.startDate
            val end = entry.endDate
            // Dates are read as epoch milliseconds and formatted in the device locale and time
            // zone, so the suffix takes the form "_<start>_<end>" with each part written as
            // yyyy-MM-dd.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            "${format.format(Date(start))}_${format.format(Date(end))}"
        } else null
        val suffix = if (dateRange == null) "" else "_$dateRange"
        val item = AnalyticsItem(
            name = pageInfo.path + suffix,
            title = pageInfo.title,
            seoTitle = null,
            sectionLevel1 = "edicion_impresa",
            sectionLevel2 = "",
            url = pageInfo.url + suffix,
            screenType = ScreenType.OTHER,
            pageType = "portadilla",
            hierarchy = null,
            authorName = "edicion_impresa",
            tags = pageInfo.tag,
            isBranded = false,
        )
        // Sets the tracker's current content and clears its error type, then sends the page view
        // with a null argument.
        analyticsManager.currentContent = item
        analyticsManager.errorType = ""
        analyticsManager.trackPageView(null)
    }
}
