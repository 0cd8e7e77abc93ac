package com.evsanor.dravino.android.extenstions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun View.toVisible() {
    visibility = View.VISIBLE
}

fun View.toGone() {
    visibility = View.GONE
}

fun View.toInvisible() {
    visibility = View.INVISIBLE
}

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Runs the action once the view is laid out: at once when it already is and no new layout is
 * pending, otherwise after its next layout pass.
 */
inline fun <T : View> T.doOnLayoutCompat(crossinline action: T.(view: T) -> Unit) {
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                action(this@doOnLayoutCompat)
            }
        })
    }
}

/**
 * How many items come after the last visible one; -1 without a linear (or grid) layout manager
 * or an adapter.
 */
fun RecyclerView.getCellsUntilEnd(): Int {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return -1
    val itemCount = adapter?.itemCount ?: return -1
    return itemCount - 1 - layoutManager.findLastVisibleItemPosition()
}

/** Whether the text is cut short with an ellipsis in its last laid-out line. */
val TextView.isEllipsized: Boolean
    get() {
        val textLayout = layout ?: return false
        val lines = textLayout.lineCount
        return lines > 0 && textLayout.getEllipsisCount(lines - 1) > 0
    }

/** Whether the top of the view (a descendant of this scroll view) is inside the visible area. */
fun NestedScrollView.isViewVisible(view: View?): Boolean {
    view ?: return false
    val top = view.top - scrollY
    return top >= 0 && top <= height
}

/** Scrolls smoothly so that the view (a descendant of this scroll view) comes to the top. */
fun NestedScrollView.smoothScrollTo(view: View?) {
    view ?: return
    smoothScrollTo(0, view.top)
}
