package com.evsanor.dravino.android.publications.books.fragment

/**
 * A shared, stateless callback. The true or false result is dropped.
 */
internal object BookEntityClickedCallback : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        // nothing to do once navigation completes
    }
}
