/*
 * On click, first disables the version item, then pops the main router back to its root. If no
 * router is found for the activity, only the disable takes effect.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.settings.databinding.LayoutInfoSettingsSectionBinding

internal class VersionClickAction(
    private val binding: LayoutInfoSettingsSectionBinding,
    private val fragment: SettingsAllFragment
) : () -> Unit {

    override fun invoke() {
        binding.itemVersion.setSettingEnabled(false)

        NavigationController.getMainRouter(fragment.activity)?.popToRoot()
    }
}
