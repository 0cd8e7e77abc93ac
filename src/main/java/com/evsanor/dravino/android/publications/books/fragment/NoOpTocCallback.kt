/*
 * Callback that ignores its nullable Boolean argument and does nothing.
 */
package com.evsanor.dravino.android.publications.books.fragment

object NoOpTocCallback: (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
    }

}
