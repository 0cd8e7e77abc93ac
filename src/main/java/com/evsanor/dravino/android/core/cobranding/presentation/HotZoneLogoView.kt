/*
 * Shows a "brought to you by" caption and a sponsor name taken from a NotificationTitlesItem,
 * inflating its own layout as this view's child at construction.
 */
package com.evsanor.dravino.android.core.cobranding.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.databinding.ViewHotZoneLogoBinding

class HotZoneLogoView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding = ViewHotZoneLogoBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(notification: NotificationTitlesItem?) {
        // A null item leaves whatever text the views already hold.
        notification ?: return

        // An empty broughtBy falls back to the bundled string resource.
        binding.broughtToYouBy.text = notification.broughtBy.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.brought_to_you_by)

        binding.sponsorName.text = notification.sponsorBy
    }
}
