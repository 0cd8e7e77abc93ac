/*
 * Returns the fragment given at construction, unchanged, each time it is invoked.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

internal class ViewModelsFragmentProvider(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}
