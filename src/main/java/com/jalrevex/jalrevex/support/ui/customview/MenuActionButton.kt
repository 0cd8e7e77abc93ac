/*
 * Menu item view that inflates an icon and a title, picks the enabled or disabled icon from the
 * active flag, and forwards clicks to a callback. The two secondary constructors fill in the
 * attribute set and default style with null and 0. All three constructors end in the same init
 * block, which also gives the view an equal share of the width in a horizontal LinearLayout
 * parent.
 */
package com.jalrevex.jalrevex.support.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.Callback
import databinding.MenuActionButtonBinding
import favorites.FavoriteUpdateResponse

class MenuActionButton(
    iconId: Int,
    iconDisabledId: Int,
    titleId: Int,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    active: Boolean,
    onClickListener: Callback<FavoriteUpdateResponse>
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; attachToParent is true, so the inflated layout becomes this view's
     * child.
     */
    private val binding: MenuActionButtonBinding

    constructor(
        iconId: Int,
        iconDisabledId: Int,
        titleId: Int,
        context: Context,
        attrs: AttributeSet?,
        active: Boolean,
        onClickListener: Callback<FavoriteUpdateResponse>
    ) : this(iconId, iconDisabledId, titleId, context, attrs, 0, active, onClickListener)

    constructor(
        iconId: Int,
        iconDisabledId: Int,
        titleId: Int,
        context: Context,
        active: Boolean,
        onClickListener: Callback<FavoriteUpdateResponse>
    ) : this(iconId, iconDisabledId, titleId, context, null, 0, active, onClickListener)

    init {
        binding = MenuActionButtonBinding.inflate(LayoutInflater.from(context), this, true)
        // The active flag is only read here, so changing the state later means building a new
        // button.
        binding.icon.setImageResource(if (active) iconId else iconDisabledId)
        binding.title.text = context.getString(titleId)
        // Width 0 with weight 1 makes sibling buttons in a horizontal LinearLayout split the row
        // equally and fill its height.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        // Every click on the whole button, not only the icon, calls the supplied callback.
        setOnClickListener { onClickListener.invoke() }
    }
}
