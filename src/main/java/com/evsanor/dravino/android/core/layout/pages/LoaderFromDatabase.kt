/*
 * Rebuilds an issue's pages from stored rows, one Page per cursor row in cursor order, each linked
 * back to the layout.
 */
package com.evsanor.dravino.android.core.layout.pages

import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter

class LoaderFromDatabase(private val issueLayout: IssueLayout?) {
    fun getPages(): List<Page> {
        val pages = ArrayList<Page>()

        // A null layout skips the query and returns an empty list; so does a null cursor.
        if (issueLayout != null) {
            val cursor = PageDbAdapter.getPages(issueLayout.myLibraryItem)

            cursor?.use {
                // Indices are looked up once before the loop; a missing column gives -1 on an
                // Android cursor.
                val pageNumberColumnIndex = it.getColumnIndex("page_number")
                val pageNameColumnIndex = it.getColumnIndex("page_name")
                val sectionColumnIndex = it.getColumnIndex("section_name")
                val widthColumnIndex = it.getColumnIndex("width")
                val heightColumnIndex = it.getColumnIndex("height")
                val zoomScalesColumnIndex = it.getColumnIndex("zoom_scales")

                while (it.moveToNext()) {
                    val page = Page()
                    page.mIssueLayout = issueLayout
                    page.mNumber = it.getInt(pageNumberColumnIndex)
                    page.mName = it.getString(pageNameColumnIndex)
                    page.mSection = it.getString(sectionColumnIndex)

                    // Width 768 and height 1024 give the rect string "0 0 768 1024", a page box
                    // anchored at the origin.
                    val rectStr = "0 0 " + it.getInt(widthColumnIndex) + " " + it.getInt(heightColumnIndex)
                    page.mRect = LayoutRect.create(rectStr)
                    // The column must hold plain comma-separated integers: "100,200" gives [100,
                    // 200], while a space or an empty value makes toInt throw.
                    val zoomStrings = it.getString(zoomScalesColumnIndex).split(",").toTypedArray()
                    val zoomScalesArray = IntArray(zoomStrings.size)
                    for (i in zoomStrings.indices) {
                        val zoomStr = zoomStrings[i]
                        zoomScalesArray[i] = zoomStr.toInt()
                    }
                    page.mZoomScales = zoomScalesArray
                    pages.add(page)
                }
            }
        }

        return pages
    }
}
