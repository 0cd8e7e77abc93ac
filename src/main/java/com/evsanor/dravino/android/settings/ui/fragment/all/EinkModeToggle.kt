/*
 * Handles the e-ink switch. Each toggle sets the service-name item's enabled state to the new
 * checked value, then sends the value to the view model's e-ink mode.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import com.evsanor.dravino.android.settings.databinding.LayoutDebugSettingsSectionBinding

internal class EinkModeToggle(
    private val binding: LayoutDebugSettingsSectionBinding,
    private val fragment: SettingsAllFragment
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        binding.itemServiceName.setSettingEnabled(isChecked)
        fragment.viewModel.enableEinkMode(isChecked)
    }
}
