/*
 * Builds an AlertDialog whose whole content is one inflated layout. It has a transparent window
 * background, and the caller chooses whether a touch outside cancels it.
 */
package com.evsanor.dravino.android.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.extenstions.layoutInflater

fun getAlertDialog(context: Context, @LayoutRes layout: Int, setCancellationOnTouchOutside: Boolean): AlertDialog {
    // The layout is inflated with no parent, so its root layout_ attributes are not applied.
    return AlertDialog.Builder(context).setView(context.layoutInflater.inflate(layout, null)).create().apply {
        setCanceledOnTouchOutside(setCancellationOnTouchOutside)
        // The transparent window lets the layout draw its own shape and edges.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
