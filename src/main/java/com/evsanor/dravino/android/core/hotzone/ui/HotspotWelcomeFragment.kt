/*
 * Shows a hotspot welcome dialog whose content comes from a view model's state flow, in either a
 * normal or an expired mode picked by a boolean argument. Injection in onAttach must run before
 * the viewModels delegate is first read, because the factory is lateinit. initViews starts
 * collecting viewState, and each state either toggles the loading view, fills the logo and texts,
 * or shows a snackbar and dismisses. In expired mode the continue button sends a Reconnect action
 * through the companion's onReconnectClick. In normal mode it only dismisses.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.databinding.FragmentHotspotWelcomeBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HotspotWelcomeFragment : BaseDialogBindingFragment<FragmentHotspotWelcomeBinding>() {

    /**
     * Assigned by the inject call in onAttach. Reading viewModel before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel: HotspotWelcomeViewModel by viewModels { viewModelProvider }
    /**
     * Read once and cached. If there are no arguments or no key, the value is false, which means
     * normal mode.
     */
    private val useAsExpired: Boolean by lazy {
        arguments?.getBoolean(EXPIRED_HOTSPOT_KEY, false) ?: false
    }

    companion object {
        private const val EXPIRED_HOTSPOT_KEY = "use_as_expired"

        /**
         * The flag is stored in arguments, so it is restored when the framework recreates the
         * fragment.
         */
        fun newInstance(isExpiredHotspot: Boolean) =
            HotspotWelcomeFragment().apply {
                arguments = bundleOf(EXPIRED_HOTSPOT_KEY to isExpiredHotspot)
            }

        /** ArgumentClickRouter's kind 11: Reconnect on an expired hotspot, with the state's library profile. */
        @JvmStatic
        fun onReconnectClick(fragment: HotspotWelcomeFragment, state: HotspotWelcomeContract.State.Default, view: View): Unit = with(fragment) {
            // requireActivity throws if the fragment is no longer attached when the button is
            // tapped.
            viewModel.setAction(
                HotspotWelcomeContract.Action.Reconnect(
                    requireActivity(),
                    state.libraryProfile
                )
            )
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHotspotWelcomeBinding
        get() = FragmentHotspotWelcomeBinding::inflate

    override fun FragmentHotspotWelcomeBinding.initViews() {
        initViewModel()
    }

    private fun initViewModel() {
        val flow = viewModel.viewState
        // Scoped to the view lifecycle, so collection is cancelled when the view is destroyed.
        // Collection runs only while the view is RESUMED and restarts on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collectLatest { state ->
                    processViewState(state)
                }
            }
        }
    }

    private fun processViewState(state: HotspotWelcomeContract.State) {
        when (state) {
            is HotspotWelcomeContract.State.Loading -> {
                binding.loadingStatusView.toVisible()
            }

            is HotspotWelcomeContract.State.Default -> {
                binding.loadingStatusView.toGone()

                // A non-empty logo is loaded with Glide. Otherwise the bundled toolbar logo is
                // shown with a colorOnSecondary tint.
                if (state.logo.isNotNullNorEmpty()) {
                    with(Glide.with(binding.toolbarLogo)) {
                        load(state.logo).into(binding.toolbarLogo)
                    }
                } else {
                    binding.toolbarLogo.setImageResource(R.drawable.logo_toolbar)
                    binding.toolbarLogo.imageTintList = ColorStateList.valueOf(
                        requireContext().getColor(R.color.colorOnSecondary)
                    )
                }
                binding.tvTitle.text = state.welcomeMessageTitle
                binding.tvDescription.text = state.welcomeMessageBody
                // Lets the welcome body wrap over several lines.
                binding.tvDescription.setSingleLine(false)
                // Expired mode shows complimentaryAccess on an error-coloured background and turns
                // the button into a reconnect action.
                if (useAsExpired) {
                    binding.tvTime.text = state.complimentaryAccess
                    binding.tvTime.setBackgroundColor(requireContext().getColor(R.color.colorError))
                    binding.btnContinue.setText(R.string.hotspot_reconnect)
                    // The listener captures this state, so each new Default state rebinds it with
                    // that state's libraryProfile.
                    binding.btnContinue.setOnClickListener { onReconnectClick(this, state, it) }
                }
                else {
                    // Normal mode shows the remaining time, and the button simply closes the
                    // dialog.
                    binding.tvTime.text = state.complimentaryAccessRemainingTime
                    binding.btnContinue.setText(R.string.hotspot_select_publication)
                    binding.btnContinue.setOnClickListener {
                        dismiss()
                    }
                }
            }

            is HotspotWelcomeContract.State.CloseWithGenericErrorMessage -> {
                // A network error message is shown, anchored to the dialog's view, and then the
                // dialog closes.
                Snackbar.make(requireView(), requireView().resources.getText(R.string.error_network_error), Snackbar.LENGTH_SHORT).show()
                dismiss()
            }

            is HotspotWelcomeContract.State.ShowErrorMessage -> {
                // Unlike the generic error, this state leaves the dialog open.
                Snackbar.make(requireView(), state.message, Snackbar.LENGTH_SHORT).show()
            }

            is HotspotWelcomeContract.State.Close -> {
                dismiss()
            }
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is nullable. When it is null, injection is skipped and the factory stays
        // uninitialized.
        FragmentInjection.component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both close controls dismiss directly and send nothing to the view model.
        binding.ivClose.setOnClickListener { dismiss() }
        binding.dismissButton.setOnClickListener { dismiss() }
    }

}
