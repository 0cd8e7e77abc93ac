package com.evsanor.dravino.android.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.evsanor.dravino.android.R

/**
 * Builds a vertical card in code, one row at a time in on-screen order: images, titles, texts and
 * buttons, each with its top and bottom margin in pixels. Texts and titles take a string resource
 * id or the text itself; a colour, size or id of 0 keeps the view's default.
 */
class LinearViewBuilder(private val context: Context) {

    private val layout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    private fun add(view: View, marginTop: Int, marginBottom: Int, id: Int = 0): LinearViewBuilder {
        if (id != 0) view.id = id
        layout.addView(view, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = marginTop
            bottomMargin = marginBottom
        })
        return this
    }

    private fun TextView.setContent(text: Any?) {
        when (text) {
            is Int -> setText(text)
            is CharSequence -> setText(text)
            else -> setText(text?.toString().orEmpty())
        }
    }

    fun addImage(drawableRes: Int, marginTop: Int, marginBottom: Int, tintColor: Int = 0, id: Int = 0): LinearViewBuilder {
        val image = ImageView(context).apply {
            setImageResource(drawableRes)
            if (tintColor != 0) imageTintList = ColorStateList.valueOf(tintColor)
        }
        return add(image, marginTop, marginBottom, id)
    }

    /** A bold line; textSize is in pixels. */
    fun addTitle(
        title: Any,
        marginTop: Int,
        marginBottom: Int,
        textSize: Int = 0,
        typeface: Typeface? = null,
        textColor: Int = 0,
        maxLines: Int = 0,
        id: Int = 0
    ): LinearViewBuilder {
        val view = TextView(context).apply {
            setContent(title)
            setTypeface(typeface ?: Typeface.DEFAULT_BOLD)
            if (textSize != 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            if (textColor != 0) setTextColor(textColor)
            if (maxLines != 0) this.maxLines = maxLines
        }
        return add(view, marginTop, marginBottom, id)
    }

    /** A plain text; textSize is in pixels. */
    fun addText(
        text: Any,
        marginTop: Int,
        marginBottom: Int,
        textColor: Int = 0,
        maxLines: Int = 0,
        textSize: Int = 0,
        id: Int = 0
    ): LinearViewBuilder {
        val view = TextView(context).apply {
            setContent(text)
            if (textColor != 0) setTextColor(textColor)
            if (maxLines != 0) this.maxLines = maxLines
            if (textSize != 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        return add(view, marginTop, marginBottom, id)
    }

    fun addButton(text: Any, marginTop: Int, marginBottom: Int, onClick: (View) -> Unit, id: Int = 0): LinearViewBuilder {
        val button = Button(context).apply {
            setContent(text)
            setOnClickListener { onClick(it) }
        }
        return add(button, marginTop, marginBottom, id)
    }

    /** A button drawn as a centred text. */
    fun addTextButton(text: Any, marginTop: Int, marginBottom: Int, onClick: (View) -> Unit, id: Int = 0): LinearViewBuilder {
        val button = TextView(context).apply {
            setContent(text)
            gravity = Gravity.CENTER
            isClickable = true
            setOnClickListener { onClick(it) }
        }
        return add(button, marginTop, marginBottom, id)
    }

    fun build(): LinearLayout = layout

    companion object {
        /** A click on a switch's row toggles the switch. */
        @JvmStatic
        fun handleSwitchClick(switch: SwitchCompat, view: View) {
            switch.toggle()
        }
    }
}

/**
 * The empty-interests part of the recommended card: a second title, its text and the button that
 * opens the interests; the card's holder fills them in by id.
 */
fun LinearViewBuilder.addEmptyInterests(): LinearViewBuilder =
    addTitle("", 0, 0, id = R.id.newsfeed_recommended_card_second_title)
        .addText("", 0, 0, id = R.id.newsfeed_recommended_card_second_text)
        .addButton("", 0, 0, {}, id = R.id.newsfeed_recommended_card_button)

/** The same rows added to the given builder, for callers that pass it as an argument. */
@JvmName("addEmptyInterestsTo")
fun addEmptyInterests(builder: LinearViewBuilder): LinearViewBuilder = builder.addEmptyInterests()
