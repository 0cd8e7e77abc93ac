package com.evsanor.dravino.android.core.catalog.books.data.exception

/**
 * The book is not available to this account.
 */
class BookNotAvailableException : Exception()
