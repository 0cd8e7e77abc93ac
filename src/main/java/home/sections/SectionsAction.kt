/*
 * Click callback tied to one index of a SectionsViewModel. Index 0 sets the analytics manager's
 * current content, clears its error type and tracks a page view, while any other index navigates
 * up with a top-down transition.
 */
package home.sections

import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.animation.TransitionType

class SectionsAction(
    private val owner: SectionsViewModel,
    private val index: Int
): () -> Unit {
    override operator fun invoke() {
        when( index ) {
            0 -> {
                // The content is set before trackPageView runs, and that call is passed null.
                owner.analyticsManager.currentContent =
                    AnalyticsItem( String.format( "%s:%s", "buscador", "portada" ),
                        String.format( "%s %s", "buscador", "portada" ), null, "buscador", "", null,
                        ScreenType.OTHER,
                        "buscador", String.format("%s>%s", "buscador", "portada" ),
                        "buscador", String.format("%s>%s", "buscador", "portada" ), false)
                owner.analyticsManager.errorType = ""
                owner.analyticsManager.trackPageView( null )

            }
            // Index 1 takes the same path as every other non-zero index.
            1 -> {
                owner.navigationManager.navigateUp(TransitionType.TopDown)
            }
            else -> {
                owner.navigationManager.navigateUp(TransitionType.TopDown)
            }
        }

    }
}
