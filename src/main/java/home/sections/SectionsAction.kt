package home.sections

import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.animation.TransitionType

/**
 * Action picked by index. 0 reports the search front page to analytics. Any other index navigates
 * up with a top-down transition.
 */
class SectionsAction(
    private val owner: SectionsViewModel,
    private val index: Int
): () -> Unit {
    override operator fun invoke() {
        when( index ) {
            0 -> {
                // Built from fixed strings: tagName "buscador:portada", shareId "buscador
                // portada", wordpressId and sectionId "buscador>portada".
                owner.analyticsManager.setCurrentContent(
                    AnalyticsItem( tagName = String.format( "%s:%s", "buscador", "portada" ),
                        shareId = String.format( "%s %s", "buscador", "portada" ),
                        wordpressId = String.format("%s>%s", "buscador", "portada" ),
                        section = ScreenType.OTHER,
                        sectionId = String.format("%s>%s", "buscador", "portada" ),
                        screenType = "buscador",
                        screenId = "buscador")
                )
                // The error type is cleared before the page view is tracked.
                owner.analyticsManager.setErrorType( "" )
                owner.analyticsManager.trackPageView( null )

            }
            1 -> {
                owner.navigationManager.navigateUp(TransitionType.TopDown)
            }
            else -> {
                owner.navigationManager.navigateUp(TransitionType.TopDown)
            }
        }

    }
}
