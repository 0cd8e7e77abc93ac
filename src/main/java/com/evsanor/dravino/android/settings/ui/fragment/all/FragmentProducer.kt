/*
 * A producer lambda that always returns the fragment it was built with.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
