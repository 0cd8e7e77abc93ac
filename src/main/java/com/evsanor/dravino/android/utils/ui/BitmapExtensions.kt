/*
 * Bitmap helpers: one scales into a target box while keeping the aspect ratio. The other blurs by
 * running RenderScript's intrinsic blur repeatedly, writing each pass into a copy of the source.
 */
package com.evsanor.dravino.android.utils.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

fun Bitmap.scaleBitmapAndKeepRatio(reqHeightInPixels: Int, reqWidthInPixels: Int): Bitmap {
    val m: Matrix = Matrix()
    // ScaleToFit.CENTER uses the smaller of the two scale factors, so 400x200 into a 100x100 box
    // scales by 0.25 and yields a 100x50 bitmap.
    m.setRectToRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), RectF(0f, 0f, reqWidthInPixels.toFloat(), reqHeightInPixels.toFloat()), Matrix.ScaleToFit.CENTER)
    return Bitmap.createBitmap(this, 0, 0, width, height, m, true)
}

private const val BLUR_RADIUS = 25f
private const val ITERATION = 11
fun Bitmap.blur(context: Context): Bitmap {
    var outBitmap = Bitmap.createBitmap(this)
    // Create a RenderScript context.
    val rs = RenderScript.create(context)
    val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

    // Allocate buffers.
    var tmpIn = Allocation.createFromBitmap(rs, this)
    val tmpOut = Allocation.createFromBitmap(rs, outBitmap)

    // Blur the input; after the first pass the output is blurred again in place.
    for (i in 0 until ITERATION) {
        // 25 is the largest radius ScriptIntrinsicBlur accepts, so a stronger blur comes from the
        // 11 passes.
        intrinsicBlur.setRadius(BLUR_RADIUS)
        intrinsicBlur.setInput(tmpIn)
        intrinsicBlur.forEach(tmpOut)
        tmpOut.copyTo(outBitmap)
        // Only the first pass reads the source allocation, which is then destroyed. Later passes
        // read and write tmpOut, which is destroyed only after the loop.
        if (tmpIn !== tmpOut) tmpIn.destroy()
        tmpIn = tmpOut
    }

    tmpOut.destroy()
    intrinsicBlur.destroy()
    rs.destroy()
    return outBitmap
}
