/*
 * Extension helpers for views: partial margin updates, a page-selection listener, system-bar
 * padding from window insets, single-line tab labels and trimmed text-field input. The inset
 * helpers replace the view's padding on every insets dispatch and set left and right padding to
 * zero.
 */
package com.evsanor.dravino.android.view.utils

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

fun View.setMargin(
	right: Int? = null,
	top: Int? = null,
	left: Int? = null,
	bottom: Int? = null,
) {
	(layoutParams as ViewGroup.MarginLayoutParams).apply {
		// A null argument keeps the current margin; the cast throws if the layout params are not
		// margin params.
		rightMargin = right ?: rightMargin
		topMargin = top ?: topMargin
		leftMargin = left ?: leftMargin
		bottomMargin = bottom ?: bottomMargin
	}.also {
		// Reassigning layoutParams makes the view request a new layout so the changed margins
		// apply.
		layoutParams = it
	}
}

inline fun ViewPager.setOnPageSelectedListener(crossinline func: (Int) -> Unit) {
	addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
		override fun onPageScrollStateChanged(state: Int) {}

		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

		override fun onPageSelected(position: Int) {
			func(position)
		}
	})
}

@Suppress("DEPRECATION")
fun View.applyTopAndBottomWindowInsets(applyTop: Boolean = true, applyBottom: Boolean = true) {
	ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
		val insets = windowInsets.toWindowInsets()
		if (insets != null) {
			setPadding(
				0,
				if (applyTop) {
					// From API 30 the typed getInsets call is used; older releases fall back to
					// the deprecated system-window values, hence the suppression.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						insets.getInsets(WindowInsets.Type.systemBars()).top
					} else {
						insets.systemWindowInsetTop
					}
				} else {
					0
				},
				0,
				if (applyBottom) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						insets.getInsets(WindowInsets.Type.systemBars()).bottom
					} else {
						insets.systemWindowInsetBottom
					}
				} else {
					0
				},
			)
		}
		// The insets are returned unconsumed, so child views still receive them.
		windowInsets
	}
}

fun View.applyWindowInsets(disableTop: Boolean = false, disableBottom: Boolean = false) {
	ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
		val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
		// Example: with a 24px status bar and a 48px navigation bar, padding becomes (0, 24, 0,
		// 48), or (0, 0, 0, 48) when disableTop is set.
		v.setPadding(0, if (!disableTop) systemBars.top else 0, 0, if (!disableBottom) systemBars.bottom else 0)
		insets
	}
}

private fun applySingleLineEllipsizedLabel(view: View) {
	when (view) {
		is TextView -> {
			view.maxLines = 1
			view.isSingleLine = true
			view.ellipsize = TextUtils.TruncateAt.END
		}
		is ViewGroup -> {
			// Recursing reaches text views nested anywhere inside a tab's layout.
			for (i in 0 until view.childCount) {
				applySingleLineEllipsizedLabel(view.getChildAt(i))
			}
		}
	}
}

fun TabLayout.applySingleLineEllipsizedLabels() {
	// Posting defers the work until after the current message, so pending tab views are attached
	// first.
	post { runSingleLineEllipsizedLabels(this) }
}

/** The run that applySingleLineEllipsizedLabels posts (TaskDispatchRunnable kind 4). */
fun swallowGestures(tabLayout: TabLayout) = runSingleLineEllipsizedLabels(tabLayout)

// The first child of a TabLayout holds the tab views.
private fun runSingleLineEllipsizedLabels(it: TabLayout) {
	val tabLayout = it.getChildAt(0) as? ViewGroup ?: return
	for (i in 0 until tabLayout.childCount) {
		val tabView = tabLayout.getChildAt(i)
		applySingleLineEllipsizedLabel(tabView)
	}
}

/**
 * The default predicate trims characters at or below the space code; a null layout or missing edit
 * text yields an empty string.
 */
fun TextInputLayout?.getTextTrimmed(predicate: (Char) -> Boolean = { it <= ' ' }): String {
	return this?.editText?.text
		?.toString().orEmpty()
		.trim(predicate)
}
