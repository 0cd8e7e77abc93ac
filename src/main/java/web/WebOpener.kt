package web

import android.content.Context

/**
 * What AppUiUtils.openWebUrl opens a page through (it is the default-argument bridge of an openUrl(url, title = "",
 * addLogin = true) of this class): the [controller] that opens it and the [source] context it is opened from.
 * GUESS: nothing in the tree builds one or implements the controller.
 */
class WebOpener(@JvmField val controller: Controller, @JvmField val source: Context) {

    /** Opens [url] under [title] from [source]; with [addLogin] the page gets the user's login. */
    interface Controller {
        fun openUrl(source: Context, url: String, title: String, addLogin: Boolean)
    }
}
