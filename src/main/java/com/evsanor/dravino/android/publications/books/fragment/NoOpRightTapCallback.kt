/*
 * Two-argument callback that discards both the result and any exception.
 */
package com.evsanor.dravino.android.publications.books.fragment

object NoOpRightTapCallback: (Boolean?, Exception?) -> Unit {
    override fun invoke(value: Boolean?, info: Exception?) {

    }
}
