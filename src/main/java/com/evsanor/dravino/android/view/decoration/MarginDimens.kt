/*
 * Holds four dimension resource ids, defaulting to no_space, and resolves them into a pixel Rect
 * for a given Context.
 */
package com.evsanor.dravino.android.view.decoration

import android.content.Context
import android.graphics.Rect

import androidx.annotation.DimenRes

import com.evsanor.dravino.android.R

data class MarginDimens(@DimenRes val left: Int = R.dimen.no_space, @DimenRes val top: Int = R.dimen.no_space, @DimenRes val right: Int = R.dimen.no_space, @DimenRes val bottom: Int = R.dimen.no_space) {
    fun toRect(context: Context): Rect {
        // Each side is read as a float pixel value and truncated, not rounded, by toInt.
        return Rect(context.resources.getDimension(left).toInt(),
                context.resources.getDimension(top).toInt(),
                context.resources.getDimension(right).toInt(),
                context.resources.getDimension(bottom).toInt()
        )
    }
}
