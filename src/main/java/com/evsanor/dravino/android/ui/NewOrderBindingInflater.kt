/*
 * Wraps the order layout's binding inflation in a plain function object, so it can be passed
 * wherever an inflater lambda is expected.
 */
package com.evsanor.dravino.android.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.publications.databinding.OrderBinding

object NewOrderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ) = OrderBinding.inflate(inflater, parent, attachToParent)
}
