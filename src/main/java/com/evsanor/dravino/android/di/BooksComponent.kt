/*
 * Injection entry point for the book reader fragment; its static component must be assigned before
 * it is first read.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment

interface BooksComponent {
    fun inject(fragment: BookReaderFragment)

    companion object {
        // Reading this before assignment throws UninitializedPropertyAccessException.
        lateinit var component: BooksComponent
    }
}
