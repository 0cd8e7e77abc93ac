package com.evsanor.dravino.android.publications.thumbnail

import com.evsanor.dravino.android.mylibrary.MyLibraryGroup

/**
 * A view that shows an issue's download progress: it holds the library group it shows and redraws
 * the progress when the library controller reports a change.
 */
interface NewspaperItemViewDownloadInterface {
    val myLibraryGroupItem: MyLibraryGroup?

    fun invalidateProgress()

    fun setMylibraryGroup(myLibraryGroup: MyLibraryGroup)
}
