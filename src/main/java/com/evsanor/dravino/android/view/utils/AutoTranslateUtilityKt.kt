/*
 * Turns a title string into styled text by drawing a tinted arrow icon over the first "[arrow]"
 * marker.
 */
package com.evsanor.dravino.android.view.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

import androidx.annotation.ColorRes

import com.evsanor.dravino.android.R

fun getTitleWithArrow(context: Context, text: String?, @ColorRes arrowColorRes: Int = R.color.colorOnSecondary): CharSequence {
	return when {
		text == null -> {
			""
		}
		!text.contains("[arrow]") -> {
			text
		}
		else -> {
			val indexOf = text.indexOf("[arrow]")
			val arrowDrawable =
				context.getDrawable(R.drawable.ic_arrow)?.apply {
					setBounds(0, 0, intrinsicWidth, intrinsicHeight)
					setTint(context.getColor(arrowColorRes))
				}
			SpannableString(text).apply {
				// If the drawable cannot be loaded, the marker stays as plain text.
				if (arrowDrawable != null) {
					// 7 is the length of "[arrow]", so the span covers exactly the first marker;
					// any later markers stay as plain text.
					setSpan(ImageSpan(arrowDrawable, ImageSpan.ALIGN_BASELINE), indexOf, indexOf + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				}
			}
		}
	}
}
