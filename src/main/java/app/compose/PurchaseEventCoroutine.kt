/*
 * Builds a page-view analytics item for a subscription step from fixed section names, the current
 * edition and the event name. It stores the item as the analytics manager's current content,
 * clears the error type and then tracks the page view.
 */
package app.compose

import analytics3.AnalyticsItem
import analytics3.ScreenType

internal suspend fun PurchaseEventCoroutine(viewModel: LandingViewModel, eventName: String) {
  val editionDate = viewModel.editionProvider.getEdition()

  // With edition value E and event "home", the title reads "epmas:suscripcion:E:home", and the
  // instance text holds the same parts separated by spaces.
  val section = String.format("%s>%s", "epmas", "suscripcion")
  val title = String.format("%s:%s:%s:%s", "epmas", "suscripcion", editionDate, eventName)
  val pageInstanceID = String.format(
    "%s %s %s %s",
    "epmas",
    "suscripcion",
    editionDate,
    eventName
  )

  viewModel.analyticsManager.currentContent = AnalyticsItem(
    section = section,
    pageName = title,
    pageTitle = pageInstanceID,
    contentRestriction = "epmas",
    type = ScreenType.OTHER,
    pageInstanceID = "epmas",
    pageType = "suscripciones",
    // GUESS: the two category levels and the sub section from the section "epmas>suscripcion".
    primaryCategories = "epmas",
    secondaryCategories = "suscripcion",
    subSection = "suscripcion",
    authors = ""
  )
  viewModel.analyticsManager.errorType = ""
  viewModel.analyticsManager.trackPageView(null)
}
