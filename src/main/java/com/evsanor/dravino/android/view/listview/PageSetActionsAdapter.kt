package com.evsanor.dravino.android.view.listview

import android.content.Context

/**
 * The actions of the page-set context menu: the kit's list rows, enabled only while pages are
 * selected (headers stay as they are).
 */
class PageSetActionsAdapter(context: Context, actions: List<CommonListItem>) :
    CommonListItemBaseAdapter(context, actions) {

    /** Enables or disables every action row and redraws the list. */
    fun changeActionsEnabled(enabled: Boolean) {
        for (item in mData) {
            if (item.mType != 1) {
                item.enabled = enabled
            }
        }
        notifyDataSetChanged()
    }
}
