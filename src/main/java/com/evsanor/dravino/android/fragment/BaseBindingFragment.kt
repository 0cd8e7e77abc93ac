/*
 * Base fragment that holds a ViewBinding only while its view exists. onCreateView builds it with
 * the subclass's bindingInflater, onViewCreated runs initViews on it, and onDestroyView runs
 * destroyViews and then drops it. Reading binding outside that window throws.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<B : ViewBinding> : BaseFragment() {

    private var _binding: B? = null

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    val binding: B
        get() = _binding ?: throw RuntimeException("BaseBindingFragment: _binding is null")

    val bindingData: B
        get() = binding

    abstract fun B.initViews()

    open fun B.destroyViews() {}

    fun onBackPressed() {
        // If there is no routerFragment, or its backstackSize is 0, the chain yields null and the
        // activity handles the back press.
        routerFragment?.takeIf { it.backstackSize > 0 }
            ?.popBackStack()
            ?: activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // destroyViews runs before the reference is cleared, so it can still reach the views.
        binding.destroyViews()
        _binding = null
    }
}
