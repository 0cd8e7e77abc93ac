/*
 * Dialog fragment version of the same binding lifecycle. onCreateView inflates the binding with
 * the subclass's bindingInflater, onViewCreated runs initViews, and onDestroyView runs
 * destroyViews and then clears it. Using binding before creation or after destruction throws a
 * RuntimeException.
 */
package com.evsanor.dravino.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseDialogBindingFragment<B : ViewBinding> : BaseDialogFragment() {

    private var _binding: B? = null
    private var progressDialog: Dialog? = null

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    val binding: B
        get() = _binding ?: throw RuntimeException("BaseDialogBindingFragment: _binding is null")

    val bindingData: B
        get() = binding

    abstract fun B.initViews()

    open fun B.destroyViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment framework rather than to the
        // inflater.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup is called while the binding is still set, and the reference is dropped
        // afterwards so the views are not held past onDestroyView.
        binding.destroyViews()
        _binding = null
    }

}
