/*
 * A link text view styled by the EpLink_subscriptions theme overlay that underlines whatever text
 * it is given, over its full length.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.support.ui.customview.FontTextView

class EPSubscriptionLink(
    context: Context,
    attrs: AttributeSet? = null
) : FontTextView(ContextThemeWrapper(context, R.style.EpLink_subscriptions), attrs) {

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Null text becomes an empty string, so the span range 0..0 stays valid; "Subscribe" gets
        // an underline over indices 0 to 9.
        val subscriptionText = SpannableString(text ?: "").apply {
            setSpan(UnderlineSpan(), 0, this.length, 0)
        }

        super.setText(subscriptionText, type)
    }
}
