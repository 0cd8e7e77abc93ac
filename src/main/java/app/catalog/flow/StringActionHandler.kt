/*
 * Turns a string into an openItem call whose boolean flag is chosen by kind.
 */
package app.catalog.flow

import app.article.NewsCoverActions

class StringActionHandler(
    private val actions: NewsCoverActions,
    private val kind: Int
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        when(kind) {
            // Kinds 0 and 1 pass true, and any other kind passes false.
            0,  -> actions.openItem(it, true)
            1,  -> actions.openItem(it, true)
            else -> actions.openItem(it, false)
        }
    }
}
