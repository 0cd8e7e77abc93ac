/*
 * Holds the views of one list row, looked up once from its root view; every view except the title
 * may be null, and the count and the right-image container start hidden.
 */
package com.evsanor.dravino.android.view.listview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.dravino.android.R

class CommonListItemHolder(val view: View) {

    val image = view.findViewById<ImageView?>(R.id.image)
    val imageRight = view.findViewById<ImageView?>(R.id.imageRight)
    val imageRightParent = view.findViewById<View?>(R.id.imageRightParent)
    val txtTitle: TextView = view.findViewById(R.id.title)
    val txtCount = view.findViewById<TextView?>(R.id.count)

    init {
        txtCount?.visibility = View.GONE
        imageRightParent?.visibility = View.GONE
    }
}
