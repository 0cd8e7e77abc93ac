/*
 * Callback for a nullable Boolean result that ignores its value.
 */
package com.evsanor.dravino.android.publications.books.fragment

object NoOpHighlightCallback: (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {

    }
}
