/*
 * Routes one Function2 call by the id fixed at construction. Composable branches cast p1 to
 * Composer and return Unit. Key branches cast p1 to Int and p2 to an item and return a String.
 * Arguments of the wrong type throw ClassCastException.
 */
package app.alerts.ui

import androidx.compose.runtime.Composer
import compose.bridge.UpdateChangedFlags.updateChangedFlags
import app.ads5.SubscribeNewsLetterView
import app.ads5.WidthShifter
import app.ads5.onboardingScreen
import app.article.ui.ArticleScreen
import app.search.SearchContent
import app.search.SearchScreenView
import app.search.SubscribePopupScreen
import app.search2.SearchTagViewEntity
import app.ui.model.ListCardItem

// Shared implementation of several two-argument lambdas, selected by id:
// recomposition callbacks for composables and list item key builders.
internal class DispatchLambda(private val id: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Any id outside 0 to 8 falls to the else branch, so an unexpected id still renders
    // SubscribeNewsLetterView instead of failing.
    return when (this.id) {
      0 -> {
        WidthShifter(p1 as Composer, updateChangedFlags(1))
        Unit
      }
      1 -> {
        onboardingScreen(p1 as Composer, updateChangedFlags(1))
        Unit
      }
      // The key joins the item's hash and its position, so hash 42 at index 3 gives "42-3", and
      // equal items at different positions still get distinct keys.
      2 -> {
        val index = p1 as Int
        val item = p2 as SearchTagViewEntity
        "${item.hashCode()}-$index"
      }
      3 -> {
        val index = p1 as Int
        val item = p2 as ListCardItem
        "${item.hashCode()}-$index"
      }
      4 -> {
        SearchContent(p1 as Composer, updateChangedFlags(1))
        Unit
      }
      5 -> {
        val index = p1 as Int
        val item = p2 as SearchTagViewEntity
        "${item.hashCode()}-$index"
      }
      6 -> {
        ArticleScreen(p1 as Composer, updateChangedFlags(1))
        Unit
      }
      7 -> {
        SearchScreenView(p1 as Composer, updateChangedFlags(1))
        Unit
      }
      8 -> {
        SubscribePopupScreen(p1 as Composer, updateChangedFlags(1))
        Unit
      }
      else -> {
        SubscribeNewsLetterView(p1 as Composer, updateChangedFlags(1))
        Unit
      }
    }
  }
}
