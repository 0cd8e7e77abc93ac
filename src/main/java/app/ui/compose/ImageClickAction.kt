package app.ui.compose

import app.content.Gallery

/**
 * A tap on a gallery pager's image (PagerItemLambda kind 0): [onClick] gets the image's index in
 * [gallery]. GUESS: the index (rather than the image) is what the callback takes.
 */
class ImageClickAction(val onClick: Function1<*, *>, val gallery: Gallery, val index: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (onClick as (Any?) -> Any?).invoke(index)
    }
}
