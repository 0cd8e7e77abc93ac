/*
 * Two-line list item for a page set, with a save-to-collection description and a bookmark icon and
 * tint that follow its saved state.
 */
package com.evsanor.dravino.android.view.listview

import android.content.Context
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

class PageSetListItem(type: Int, icon: Int, title: String?, var subTitle: String, action: ListItemAction?) : CommonListItem(type, icon, title, action) {
    init {
        mCustomLayoutId = R.layout.menu_list_item_two_line
        contentDescription = R.string.save_to_collection
    }

    fun setIsSaved(saved: Boolean) {
        val context: Context = ServiceLocator.getInstance().context!!
        // Both icons resolve through theme attributes, with a drawable passed as the fallback
        // argument.
        val bookmarkIcon = context.resolveAttributeResourceId(R.attr.icToolbarBookmark, R.drawable.ic_bookmark)
        val bookmarkFilledIcon = context.resolveAttributeResourceId(R.attr.icToolbarBookmarkFilled, R.drawable.ic_bookmark_filled)
        mIcon = if (saved) bookmarkFilledIcon else bookmarkIcon

        // In e-ink mode the tint is left unchanged; otherwise saved items get the primary colour
        // and unsaved ones the on-secondary colour.
        if (!ServiceLocator.getInstance().userSettings.isEinkMode) {
            setIconTintColor(if (saved) R.color.colorPrimary else R.color.colorOnSecondary)
        }
    }
}
