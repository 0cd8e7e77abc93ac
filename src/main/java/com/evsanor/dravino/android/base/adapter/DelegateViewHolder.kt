package com.evsanor.dravino.android.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Open class for [RecyclerView.ViewHolder] to be used with the
 * [AdapterDelegate]s. To take advantage of the [RecyclerView.Adapter.onViewRecycled]
 * method a new [onViewRecycled] method is introduced.
 */
abstract class DelegateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * No-op by default; override to release what the holder keeps once its view is recycled.
     */
    open fun onViewRecycled() {
        // Stub method
    }
}
