/*
 * Shows a full-screen dialog listing the account's devices and lets the user deauthorize one of
 * them. The device list is read from the fragment arguments under "devices" and passed to
 * DeviceManagementViewModel as a LoadDeviceList action. The view model's two flows then drive the
 * status view and the adapter. Deauthorizing asks for confirmation, shows a progress dialog and
 * sends a DeactivateDevice action; the next view state that arrives hides that progress dialog
 * again.
 */
package com.evsanor.dravino.android.devicemanagement

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.databinding.FragmentDeviceManagementBinding
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DeviceManagementFragment :
    BaseDialogBindingFragment<FragmentDeviceManagementBinding>() {

    companion object {
        /**
         * The bundle becomes the fragment arguments, which are later read for the "hideToolbar"
         * and "devices" keys and forwarded with each deactivation.
         */
        fun newInstance(bundle: Bundle?) = DeviceManagementFragment().apply {
            arguments = bundle
        }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The delegate is lazy, so the lateinit factory is first read when viewModel is first used,
     * and injection must have run by then.
     */
    private val viewModel by viewModels<DeviceManagementViewModel> { viewModelProvider }

    private val adapter = DeviceManagementAdapter()

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentDeviceManagementBinding
        get() = FragmentDeviceManagementBinding::inflate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before super.onCreateView, so the factory is in place before the view
        // setup that follows can reach viewModel.
        FragmentInjection.getComponent()?.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the dialog window to the full screen. When the fragment is not shown as a
        // dialog, dialog is null and nothing changes.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Adds a close listener to the toolbar found by id, whether or not initToolbar has hidden
        // it.
        view.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun FragmentDeviceManagementBinding.initViews() {
        initToolbar()
        initAdapter()

        // The retry button repeats the load from the same arguments.
        dataStatusView.button?.setOnClickListener { loadDeviceList() }

        initializeViewModel()
    }

    private fun handleDeactivation(uiAccountDevice: UiAccountDevice) {
        // With no attached activity there is no context for the dialog, so no confirmation is
        // shown.
        val context = activity ?: return

        val builder = AlertDialog.Builder(context)
        val title = context.getString(R.string.device_management_dialog_title)
        // The title resource is used as a format string, with the device's clientName filled in.
        builder.setTitle(String.format(title, uiAccountDevice.clientName))
        builder.setMessage(R.string.device_management_dialog_message)
        builder.setPositiveButton(
            R.string.device_management_deauthorize
        ) { dialog, _ ->
            showProgressDialog(null)
            sendNewAction(
                DeviceManagementContract.ViewAction.DeactivateDevice(
                    uiAccountDevice.activationNumber,
                    uiAccountDevice.clientNumber,
                    arguments
                ),
            )
            dialog.dismiss()
        }
        builder.setNegativeButton(
            R.string.btn_cancel
        ) { dialog, _ ->
            dialog.dismiss()
        }

        builder.setOnCancelListener {
            it.dismiss()
        }

        builder.show()
    }

    private fun initAdapter() {
        adapter.deactivateCallback = { handleDeactivation(it) }
        binding.recyclerView.adapter = adapter
    }

    private fun initToolbar() {
        // Null arguments or a missing key both leave the toolbar visible.
        val hideToolbar = arguments?.getBoolean("hideToolbar", false) ?: false
        binding.toolbar.isVisible = !hideToolbar
        if (!hideToolbar) {
            binding.toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun initializeViewModel() {
        with(viewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view is RESUMED. It stops on pause and starts
                // again on resume, and collectLatest drops the handling of a state once a newer
                // one arrives.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewStateFlow.collectLatest { processViewState(it) }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    deviceListFlow.collectLatest {
                        adapter.submitList(it)
                    }
                }
            }
        }

        // The load is sent after both collectors have been launched.
        loadDeviceList()
    }

    private fun loadDeviceList() {
        // API 33 added the typed overload, and older versions need the untyped one. Both return
        // null when the key is absent, so LoadDeviceList can receive null.
        val deviceList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList("devices", com.evsanor.dravino.android.devicemanagement.model.AccountDevice::class.java)
        } else {
            arguments?.getParcelableArrayList<com.evsanor.dravino.android.devicemanagement.model.AccountDevice>("devices")
        }
        sendNewAction(DeviceManagementContract.ViewAction.LoadDeviceList(deviceList))
    }

    private fun processViewState(state: DeviceManagementContract.ViewState) {
        when (state) {
            DeviceManagementContract.ViewState.Loading -> binding.dataStatusView.showProgress()
            DeviceManagementContract.ViewState.Loaded -> binding.dataStatusView.hideElements()
            is DeviceManagementContract.ViewState.Error -> binding.dataStatusView.showText(
                context?.getString(R.string.error_contacting_server) ?: "",
                state.canTryAgain
            )
            else -> {}
        }
        // Runs for every state, Loading included, so any progress dialog opened by a deactivation
        // closes as soon as a new state arrives.
        hideProgressDialog()
    }

    private fun sendNewAction(action: DeviceManagementContract.ViewAction) {
        viewModel.processViewAction(action)
    }
}
