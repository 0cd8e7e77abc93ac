package com.evsanor.dravino.android.core.layout.expunges

import android.graphics.Color
import android.graphics.RectF
import android.sax.Element
import android.sax.EndTextElementListener
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.MediaArgEndListener
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import org.xml.sax.Attributes

/**
 * Reads the licence XML's Expunges element of [item] (MyLibraryItemDownloader): each Expunge
 * element starts an [Expunge] of the item through ExpungeStartListener, its Rect children give the
 * covered areas ("x y w h", as LayoutRect reads them), and the end of Expunges stores them all.
 * The element and attribute names follow the expunges table's columns (GUESS: the licence
 * service's schema is not in the tree).
 */
class LoaderFromLicenseXml(item: MyLibraryItem, uri: String?, expunges: Element) {

    /** Null until the first Expunge is read. */
    private var expungeList: MutableList<Expunge>? = null

    init {
        // The expunge being read and the list its Rect children fill.
        val current = NDWrapper<Expunge>()
        val rects = NDWrapper<MutableList<RectF>>()
        val expunge = expunges.getChild(uri, "Expunge")
        expunge.setStartElementListener(ExpungeStartListener(this, current, item, rects))
        expunge.getChild(uri, "Rect").setEndTextElementListener(EndTextElementListener { body ->
            val rect = LayoutRect.create(body.trim())
            if (rect != null && current.value != null) {
                rects.value?.add(rect.getRectF(1f))
            }
        })
        expunges.setEndElementListener(MediaArgEndListener(1, this, item))
    }

    fun getExpunges(): List<Expunge>? = expungeList

    companion object {
        /**
         * Starts the next expunge of [item] from the Expunge element's attributes; [current] gets
         * it and [rects] its (still empty) list of areas.
         */
        @JvmStatic
        fun onExpungeStart(
            xml: LoaderFromLicenseXml?,
            current: NDWrapper<*>?,
            item: MyLibraryItem?,
            rects: NDWrapper<*>?,
            attributes: Attributes?
        ) {
            if (xml == null || item == null || attributes == null) {
                return
            }
            val areas = ArrayList<RectF>()
            val expunge = Expunge(
                item.id,
                attributes.getValue("PageNumber")?.toIntOrNull() ?: 1,
                attributes.getValue("Label"),
                attributes.getValue("LabelOrientation")?.toIntOrNull() ?: 0,
                attributes.getValue("FontName"),
                attributes.getValue("FontSize")?.toIntOrNull() ?: 0,
                color(attributes.getValue("FontColor"), Color.BLACK),
                enumOf(attributes.getValue("BorderStyle"), Expunge.BorderStyle.None),
                enumOf(attributes.getValue("BorderThickness"), Expunge.BorderThickness.Thin),
                color(attributes.getValue("BorderColor"), Color.BLACK),
                color(attributes.getValue("FillColor"), Color.WHITE),
                areas
            )
            @Suppress("UNCHECKED_CAST")
            (current as NDWrapper<Expunge>?)?.value = expunge
            @Suppress("UNCHECKED_CAST")
            (rects as NDWrapper<MutableList<RectF>>?)?.value = areas
            val list = xml.expungeList ?: ArrayList<Expunge>().also { xml.expungeList = it }
            list.add(expunge)
        }

        /**
         * The end of the Expunges element: stores [item]'s expunges (MyLibraryItemDownloader
         * deletes the old rows before the request).
         */
        @JvmStatic
        fun onExpungeEnd(xml: LoaderFromLicenseXml, item: MyLibraryItem) {
            val list = xml.expungeList
            if (!list.isNullOrEmpty()) {
                ExpungeDbAdapter.insert(list)
            }
        }

        /** "#RRGGBB"/"#AARRGGBB" or a decimal number; [default] when missing or unreadable. */
        private fun color(value: String?, default: Int): Int {
            if (value.isNullOrBlank()) {
                return default
            }
            return try {
                if (value.startsWith("#")) Color.parseColor(value) else value.trim().toLong().toInt()
            } catch (e: IllegalArgumentException) {
                default
            }
        }

        /** The constant named [value] (ignoring case) or its ordinal; [default] otherwise. */
        private inline fun <reified E : Enum<E>> enumOf(value: String?, default: E): E {
            if (value.isNullOrBlank()) {
                return default
            }
            val values = enumValues<E>()
            return values.firstOrNull { it.name.equals(value.trim(), true) }
                ?: value.trim().toIntOrNull()?.let { values.getOrNull(it) }
                ?: default
        }
    }
}
