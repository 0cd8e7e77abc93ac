/*
 * Supplies the radio fragment's view binding as a function object: each call inflates
 * FragmentRadioBinding with the given inflater, optional parent and attach flag.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.radio.databinding.FragmentRadioBinding

internal object RadioFragmentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentRadioBinding.inflate(inflater, container, attachToParent)
}
