/*
 * A stateless function object that inflates the settings screen's view binding. It passes the
 * parent and attach flag it receives straight to the generated inflate method.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.settings.databinding.FragmentSettinsAllBinding

internal object SettingsAllFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettinsAllBinding {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSettinsAllBinding {
        return FragmentSettinsAllBinding.inflate(inflater, container, attachToRoot)
    }
}
