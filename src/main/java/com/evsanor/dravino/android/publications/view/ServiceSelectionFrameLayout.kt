/*
 * A plain FrameLayout that adds no behaviour, with JvmOverloads generating the three standard view
 * constructors.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ServiceSelectionFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)
