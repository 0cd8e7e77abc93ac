package com.evsanor.dravino.android.core.catalog.books.data.exception

/**
 * The book's licence could not be renewed.
 */
class RenewBookFailedException : Exception()
