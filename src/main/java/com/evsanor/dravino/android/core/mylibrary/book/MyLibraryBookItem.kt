/*
 * Represents a book in the user's library and keeps its Book and License in step with the item's
 * additional raw data, stored as JSON. Each constructor stores that JSON, sets the has-everything
 * state to 128, fills in book and license, and then creates the BookIssue that getIssue returns.
 * Most identity properties read through to book and fall back to empty values when it is null.
 * delete removes the item from the catalog and the databases at once, then clears pages, stats,
 * files and search data on the thread pool.
 */
package com.evsanor.dravino.android.core.mylibrary.book

import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookWithLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapterWrapper
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryStatsDbAdapter
import com.evsanor.dravino.android.core.utils.Serializer
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil
import java.io.File

class MyLibraryBookItem : MyLibraryItem {

    var book: Book? = null
        set(value) {
            field = value
            value?.also {
                setAdditionalRawData(Serializer.gsonBookWithLicensee.toJson(BookWithLicense(it, license), BookWithLicense::class.java))
            }
        }
    var license: License? = null
        set(value) {
            field = value
            book?.also {
                setAdditionalRawData(Serializer.gsonBookWithLicensee.toJson(BookWithLicense(it, license), BookWithLicense::class.java))
            }
        }

    override val serviceName: String = ""
    constructor(libraryBook: Book, libraryLicense: License?) :
            super() {
        this.type = Newspaper.NewspaperType.Book
        setAdditionalRawData(Serializer.gsonBookWithLicensee.toJson(BookWithLicense(libraryBook, libraryLicense), BookWithLicense::class.java))
        setHasEverythingState()
        // Assigning through the setters rewrites the raw data again from the same pair.
        book = libraryBook
        license = libraryLicense
        bookIssue = BookIssue(this)
    }

    constructor(bookWithLicenseJson: String?) : super() {
        type = Newspaper.NewspaperType.Book
        setAdditionalRawData(bookWithLicenseJson)
        setHasEverythingState()
        // The raw string is kept as given, and book and license stay null when the string is null
        // or parses to null.
        bookWithLicenseJson?.let { json ->
            Serializer.gsonBookWithLicensee.fromJson(json, BookWithLicense::class.java)?.let {
                book = it.book
                license = it.license
            }
        }
        bookIssue = BookIssue(this)
    }

    private fun setHasEverythingState() {
        // 128 is the same value as the 0x80 bit that MyLibraryBookItemDownloader tests in state.
        STATE_HAS_EVERYTHING = 128
    }

    override fun delete() {
        // A running download is stopped before the records it uses are removed.
        if (isDownloading) {
            stopDownloading()
        }
        ServiceLocator.getInstance().myLibraryCatalog.remove(this, true)
        MyLibraryItemDbAdapter.delete(this)
        BookDbAdapterWrapper.deleteBook(cid)

        (ThreadPool.getDefault().execute(object : ThreadPool.TagedRunnable("MyLibraryItem delete") {
            override fun run() {
                PageDbAdapter.delete(this@MyLibraryBookItem)
                ExpungeDbAdapter.delete(this@MyLibraryBookItem)
                MyLibraryStatsDbAdapter.deleteReported(issueId)
                cleanUpStorage()
                FileUtil.deleteDirectory(rootCacheDir)
                ServiceLocator.getInstance().searchDbAdapter.delete(this@MyLibraryBookItem)
            }
        }))
    }

    fun fullBookDownloaded(): Boolean {
        return isReady() && !isSample
    }

    fun sampleDownloaded(): Boolean {
        return isReady() && isSample
    }

    val authorName: String get() = book?.authorName ?: ""
    override fun getCountry(): String = ""
    override fun getIssue(): Issue = bookIssue
    override fun getIssueId(): String = book?.issueId ?: ""
    override val issueVersion: Int get() = 0
    override fun getLanguage(): String = ""
    override val cid: String get() = book?.cid ?: ""
    override val previewUrl: String? get() = book?.previewUrl
    override val title: String get() = book?.title ?: ""
    override val isSponsored: Boolean get() = book?.isSponsored ?: false

    private val bookIssue: BookIssue

    val bookFile
        get() = File(getDataDir(true), PATH_FILE)

    companion object {
        private const val PATH_FILE = "file"
    }
}
