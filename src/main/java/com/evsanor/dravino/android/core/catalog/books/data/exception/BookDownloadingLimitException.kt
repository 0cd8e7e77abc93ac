package com.evsanor.dravino.android.core.catalog.books.data.exception

/**
 * The account has reached its book download limit (the server answers 429).
 */
class BookDownloadingLimitException : Exception()
