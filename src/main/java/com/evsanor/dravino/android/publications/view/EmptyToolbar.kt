/*
 * Plain View subclass with no added drawing or behaviour, constructible from XML layouts.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

internal class EmptyToolbar(context: Context, attrs: AttributeSet?) : View(context, attrs)
