package extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import dimens.Dimens

/** Takes the view out of the layout. */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Shows the view when [visible], else takes it out of the layout. */
fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/** Sets the view's margins, given in dp, where its layout params take margins. */
fun View.setMargins(context: Context, left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        Dimens.dp(context, left),
        Dimens.dp(context, top),
        Dimens.dp(context, right),
        Dimens.dp(context, bottom)
    )
    layoutParams = params
}
