/*
 * Turns one document page entry into a Page when it is constructed. The page number also serves as
 * the name and the section, and the rectangle runs from the origin to the entry's width and
 * height. Each "Hyperlink" element becomes a Link whose area coordinates are converted with toInt.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Link
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

class DocumentPage(val data: FeaturedContentEntity.Document.Format.Page) : Page() {
    init {
        mNumber = data.pageNumber
        mName = mNumber.toString()
        mSection = mNumber.toString()
        mZoomScales = intArrayOf(50, 50)

        mRect = LayoutRect(0, 0, data.width, data.height)
        // Other element types are dropped, and a null element list leaves mLinks null.
        mLinks = data.elements
            ?.filter { it.type == "Hyperlink" }
            ?.map {
                Link(
                    it.type,
                    it.url,
                    it.areas.map {
                        LayoutRect(
                            it.x.toInt(),
                            it.y.toInt(),
                            it.width.toInt(),
                            it.height.toInt()
                        )
                    }
                )
            }?.toList()
    }
}
