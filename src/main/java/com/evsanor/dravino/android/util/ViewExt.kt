/*
 * Inflates layouts with this ViewGroup as the parent, so the layout's root params apply; by
 * default the view is not attached.
 */
package com.evsanor.dravino.android.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return layoutInflater().inflate(layoutRes, this, attachToRoot)
}

fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(context)
