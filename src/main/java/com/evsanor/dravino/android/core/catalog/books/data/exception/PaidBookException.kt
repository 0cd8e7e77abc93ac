package com.evsanor.dravino.android.core.catalog.books.data.exception

/**
 * The book is paid for and this account has not bought it.
 */
class PaidBookException : Exception()
