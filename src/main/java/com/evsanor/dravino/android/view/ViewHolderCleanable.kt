/*
 * Recycler view holder base whose subclasses must release their resources in clean().
 */
package com.evsanor.dravino.android.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolderCleanable(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun clean()
}
