/*
 * Span that replaces its text with a horizontal line.
 */
package com.evsanor.dravino.android.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class LineSpan(private val width: Int) : ReplacementSpan() {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The line starts at canvas x 0 rather than the span's x, sits at the line's top edge, and
        // uses the text paint's color and stroke.
        canvas.drawLine(0f, top.toFloat(), width.toFloat(), top.toFloat(), paint);
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The replaced text takes a 1 px advance, however wide the drawn line is.
        return 1;
    }
}
