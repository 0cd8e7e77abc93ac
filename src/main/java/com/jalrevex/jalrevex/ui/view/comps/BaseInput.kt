package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Base of the form fields (FormInput, FormPassword): a vertical layout that holds the field. */
abstract class BaseInput(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
