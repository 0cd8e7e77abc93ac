/*
 * Writes the checked state directly to the hotspot switch in the fragment's binding.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

internal fun SettingsAllFragment.setHotSpotChecked(isChecked: Boolean) {
    binding.sectionHotspot.itemHotSpot.isChecked = isChecked
}
