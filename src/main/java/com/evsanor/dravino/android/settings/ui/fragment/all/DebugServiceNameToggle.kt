/*
 * Handles the debug switch. Each toggle sets the service-name item's enabled state to the new
 * checked value, then sends the same value to the view model's debug mode.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import com.evsanor.dravino.android.settings.databinding.LayoutDebugSettingsSectionBinding

internal class DebugServiceNameToggle(
    private val binding: LayoutDebugSettingsSectionBinding,
    private val fragment: SettingsAllFragment
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        binding.itemServiceName.setSettingEnabled(isChecked)
        fragment.viewModel.enableDebugMode(isChecked)
    }
}
