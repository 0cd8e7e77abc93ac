/*
 * Adapter showing list items as single-choice radio rows, with the e-ink or day/night theme chosen
 * by a constructor flag. For type 0 rows, getView copies the item's selected flag into the
 * CheckedTextView title and sets the divider from the next item's type. Every row reports as
 * enabled.
 */
package com.evsanor.dravino.android.view.listview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.evsanor.dravino.android.R

class RadioListItemBaseAdapter(context: Context,
                               data: List<CommonListItem>,
                               private val isEink: Boolean = false) : CommonListItemBaseAdapter(context, data, if (isEink) R.style.Theme_Dravino_Eink else R.style.Theme_Dravino_Base_DayNight) {

    init {
        mItemLayout = R.layout.menu_list_item_light_radio
        mHeaderLayout = R.layout.menu_list_item_header_light_line
    }

    /**
     * With types [0, 1, 0], regular mode shows the divider at position 0 and e-ink hides it; at
     * position 2, the last, e-ink hides it and regular shows it.
     */
    private fun bindDivider(divider: View?, position: Int) {
        if (divider == null) return

        // Regular mode hides the divider before a type 0 item; e-ink mode hides it on the last item and before a type 1 item
        val hideDivider = !isEink && position < mData.lastIndex && mData[position + 1].mType == 0 ||
                isEink && !(position < mData.lastIndex && mData[position + 1].mType != 1)

        divider.visibility = if (hideDivider) View.INVISIBLE else View.VISIBLE
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        if (getItem(position).mType == 0) {
            // Clears activation, which a recycled view could carry over, so that only the check
            // state reflects mSelected.
            view.isActivated = false
            val checkedText = view.findViewById<View?>(R.id.title)
            if (checkedText is CheckedTextView) {
                checkedText.isChecked = getItem(position).mSelected
            }
            bindDivider(view.findViewById(R.id.divider), position)
        }

        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }
}
