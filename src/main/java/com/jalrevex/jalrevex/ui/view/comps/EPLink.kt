/*
 * A FontTextView whose context is wrapped with the EpLink style, so all its styling comes from
 * that theme overlay.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.support.ui.customview.FontTextView

class EPLink(
    context: Context,
    attrs: AttributeSet? = null
) : FontTextView(ContextThemeWrapper(context, R.style.EpLink), attrs)
