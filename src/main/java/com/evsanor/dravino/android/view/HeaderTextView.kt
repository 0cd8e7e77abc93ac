/*
 * TextView that draws a horizontal rule on each side of its text, at half the view's height.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.evsanor.dravino.android.R

class HeaderTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The color is resolved with a null theme, so it comes from the resource alone.
     */
    private var linePaint = Paint().apply {
        isAntiAlias = true
        color = resources.getColor(R.color.grey_1, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val middlePadding = compoundDrawablePadding

        // Only the first line's width is measured, and the gaps assume the text sits horizontally
        // centered. For example, with a width of 400, a text width of 100 and
        // compoundDrawablePadding 8, the left rule ends at 142 and the right rule starts at 258.
        val textWidth = layout.getLineMax(0).toInt()
        val lineY = (height / 2).toFloat()
        canvas.drawLine(paddingLeft.toFloat(), lineY, (width / 2 - textWidth / 2 - middlePadding).toFloat(), lineY, linePaint)
        canvas.drawLine((width / 2 + middlePadding + textWidth / 2).toFloat(), lineY, (width - paddingRight).toFloat(), lineY, linePaint)

        canvas.save()
    }
}
