/*
 * Context helpers that look up resources by name or resolve theme attributes. Each falls back to a
 * default (-1, transparent or a given id) when nothing is found.
 */
package com.evsanor.dravino.android.utils.ui

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import timber.log.Timber

fun Context.getResourceId(id: String, type: String): Int {
    return try {
        // getIdentifier returns 0 for an unknown name; that result and any thrown exception both
        // become -1.
        resources.getIdentifier(id, type, packageName).takeIf { it != 0 } ?: -1
    } catch (e: Exception) {
        Timber.e(e)
        -1
    }
}

@ColorInt
fun Context.resolveAttributeColor(@AttrRes attr: Int): Int {
    val array = theme.obtainStyledAttributes(intArrayOf(attr))
    try {
        return array.getColor(0, Color.TRANSPARENT)
    } finally {
        // Recycling in finally still runs after the color is returned from try.
        array.recycle()
    }
}

fun Context.resolveAttributeResourceId(@AttrRes attrId: Int, fallbackResId: Int): Int =
    TypedValue().let {
        if (theme.resolveAttribute(attrId, it, true)) {
            it.resourceId
        } else {
            fallbackResId
        }
    }
