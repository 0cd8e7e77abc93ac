package com.evsanor.dravino.android.core.catalog.books.data.exception

/**
 * The book needs a licence check on the network and there is no connection.
 */
class BookCanNotBeOpenedOfflineException : Exception()
