/*
 * Turns each row of the expunges table for a layout's library item into an Expunge, reading every
 * column by name through ExpungeDbAdapter.Columns. The cursor comes from
 * ExpungeDbAdapter.getExpunges and is walked once, in its own order. The areas column holds JSON
 * that Gson turns back into RectF objects, and the two border columns hold enum ordinals.
 */
package com.evsanor.dravino.android.core.layout.expunges

import android.graphics.RectF
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.expunges.trx.ExpungeDbAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads an issue's expunges back from the expunges table (as ExpungeDbAdapter.insert stored them). */
object LoaderFromDatabase {

    /** The expunges of the layout's library item; empty when there is none, no item or no cursor. */
    @JvmStatic
    fun loadFromDb(layout: IssueLayout?): List<Expunge> {
        val expunges = ArrayList<Expunge>()
        val item = layout?.myLibraryItem ?: return expunges
        val cursor = ExpungeDbAdapter.getExpunges(item) ?: return expunges
        // The anonymous TypeToken subclass keeps the generic List<RectF> type past erasure, so
        // Gson builds RectF elements rather than plain maps.
        val rectsType = object : TypeToken<List<RectF>>() {}.type
        val gson = Gson()
        // use closes the cursor when the loop ends, and also when a row throws.
        cursor.use {
            while (it.moveToNext()) {
                // A null areas column, or JSON that Gson reads as null, gives an empty list,
                // because the elvis covers the whole let.
                val rects: List<RectF> = it.getString(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.RECTS))
                    ?.let { json -> gson.fromJson<List<RectF>>(json, rectsType) } ?: emptyList()
                // Border style and thickness are ordinals indexed into values(), so a stored 2
                // gives Dashed and Thick. A number outside an enum's range throws, and
                // getColumnIndexOrThrow throws when a column is missing.
                expunges.add(
                    Expunge(
                        it.getLong(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.MY_LIBRARY_ITEM_ID)),
                        it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.PAGE_NUMBER)),
                        it.getString(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.LABEL)),
                        it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.LABEL_ORIENTATION)),
                        it.getString(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.FONTNAME)),
                        it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.FONTSIZE)),
                        it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.FONTCOLOR)),
                        Expunge.BorderStyle.values()[it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.BORDER_STYLE))],
                        Expunge.BorderThickness.values()[it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.BORDER_THICKNESS))],
                        it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.BORDER_COLOR)),
                        it.getInt(it.getColumnIndexOrThrow(ExpungeDbAdapter.Columns.FILL_COLOR)),
                        rects
                    )
                )
            }
        }
        return expunges
    }
}
