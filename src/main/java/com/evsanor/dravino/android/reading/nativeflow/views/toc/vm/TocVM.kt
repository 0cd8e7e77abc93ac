package com.evsanor.dravino.android.reading.nativeflow.views.toc.vm

import com.evsanor.dravino.android.core.layout.Section
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import io.reactivex.Single
import java.util.Date

/**
 * What the table of contents shows of an issue: the issue itself (masthead), its date and its
 * sections.
 */
class TocVM(libraryItem: MyLibraryItem) {
    val item: Single<MyLibraryItem> = Single.just(libraryItem)

    val date: Single<Date> = Single.fromCallable { libraryItem.issueDate }

    /**
     * One entry per section, in the layout's order. A section runs from its first page up to the
     * page before the next section's first page, or to the issue's last page.
     */
    val sections: Single<List<Section>> = libraryItem.loadLayout(false).map { layout ->
        val pages = layout.pages
        val starts = layout.sections
        starts.map { start ->
            val next = starts.filter { it.number > start.number }.minByOrNull { it.number }
            val end = pages.filter { it.number >= start.number && (next == null || it.number < next.number) }
                .maxByOrNull { it.number } ?: start
            Section(start, end)
        }
    }
}
