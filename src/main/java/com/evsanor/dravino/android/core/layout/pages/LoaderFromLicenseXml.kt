/*
 * Collects page descriptions while a license XML is parsed and can then store them in the page
 * table. The constructor wires listeners onto the pages element and its Page children; addPage and
 * insertPages are companion functions that take the loader as an argument and act on its pageList.
 * The list stays null until the first addPage, so getPages returns null and count returns 0 before
 * any page is added.
 */
package com.evsanor.dravino.android.core.layout.pages

import android.sax.Element
import com.evsanor.dravino.android.core.hotzone.PageStartListener
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.LayoutEndDispatcher
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter
import org.xml.sax.Attributes

class LoaderFromLicenseXml(issueLayout: IssueLayout?, uri: String?, pages: Element) {
    private var pageList: MutableList<Page>? = null

    init {
        pages.setEndElementListener(LayoutEndDispatcher(this, 2))
        pages.getChild(uri, "Page").setStartElementListener(PageStartListener(7, this, issueLayout))
    }

    fun getPages(): List<Page>? = pageList

    val count: Int
        get() = pageList?.size ?: 0

    companion object {
        @JvmStatic
        fun insertPages(xml: LoaderFromLicenseXml) {
            val pageList = xml.pageList
            // With no pages added, nothing is written.
            if (pageList != null) {
                PageDbAdapter.insert(pageList)
            }
        }

        fun addPage(xml: LoaderFromLicenseXml, layout: IssueLayout?, attr: Attributes) {
            if (xml.pageList == null) {
                xml.pageList = ArrayList()
            }

            val page = Page()
            page.mIssueLayout = layout
            // A missing or non-numeric PageNumber throws NumberFormatException.
            page.mNumber = Integer.parseInt(attr.getValue("PageNumber"))
            page.mName = attr.getValue("PageName")
            page.mSection = attr.getValue("Section")

            val w = attr.getValue("W")
            val h = attr.getValue("H")
            // W and H go in verbatim, so "768" and "1024" give "0 0 768 1024".
            page.mRect = LayoutRect.create("0 0 $w $h")
            val zoomStrings = attr.getValue("ZoomScales").split(",").toTypedArray()
            val zoomScalesArray = IntArray(zoomStrings.size)
            for (i in zoomStrings.indices) {
                val s = zoomStrings[i]
                zoomScalesArray[i] = s.toInt()
            }
            page.mZoomScales = zoomScalesArray
            xml.pageList?.add(page)
        }
    }
}
