package app.news.ui

import analytics3.AnalyticsItem
import analytics3.ScreenType

object DetailScreens {

    /**
     * The analytics page of the onboarding page [pageName] (PageNameUpdater), named as the other
     * pages outside the news are: for "Tu portada" "onboarding:Tu portada", "onboarding Tu portada"
     * and "onboarding>Tu portada".
     */
    @JvmStatic
    fun contentForPage(pageName: String): AnalyticsItem {
        val name = String.format("%s:%s", "onboarding", pageName)
        val title = String.format("%s %s", "onboarding", pageName)
        val pageType = String.format("%s>%s", "onboarding", pageName)
        return AnalyticsItem(name, title, null, "onboarding", "", null, ScreenType.OTHER, "onboarding", null, "onboarding", pageType, false)
    }
}
