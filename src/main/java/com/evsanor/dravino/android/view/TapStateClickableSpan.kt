package com.evsanor.dravino.android.view

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * Colors link text from a ColorStateList: update() stores the list and resets to its default
 * color, setPressed() switches between pressed and default colors, and updateDrawState paints with
 * the chosen color.
 */
abstract class TapStateClickableSpan : ClickableSpan() {
    var currentColor = 0
        private set
    private var colorStateList: ColorStateList? = null

    fun setPressed(isPressed: Boolean) {
        colorStateList?.run {
            val states = mutableListOf<Int>()
            if (isPressed) {
                states.add(android.R.attr.state_pressed)
            }

            val states2D = arrayOf(
                states.toIntArray()
            )

            // The state set holds only state_pressed or nothing, so the color is the list's
            // pressed color or its default.
            currentColor = colorStateList!!.getColorForState(states2D[0], colorStateList?.defaultColor!!)
        }
    }

    fun update(colorStateList: ColorStateList) {
        // An equal list leaves currentColor alone, so a pressed color survives repeated updates
        // with the same list.
        if (!colorStateList.equals(this.colorStateList)) {
            this.colorStateList = colorStateList
            currentColor = colorStateList.defaultColor
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        // Set after super so it overrides the link color; before any update() this is 0.
        paint.color = currentColor
    }
}
