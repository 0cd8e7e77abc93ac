/*
 * Screen that lists a service's auto-delivery subscriptions and lets the user cancel one.
 * onCreateView injects the factory, gets the view model, starts it with the service id, registers
 * observers on the view lifecycle, then inflates and wires the views. Data updates drive the
 * status view and the adapter. Error and progress values show dialogs. Tapping a row opens a
 * confirm dialog whose Yes path runs a network check before the view model is asked to cancel.
 */
package com.evsanor.dravino.android.core.autodelivery.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NetworkConnectionChecker
import com.evsanor.dravino.android.core.showDialog
import com.evsanor.dravino.android.core.autodelivery.adapter.AutoDeliveryAdapter
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import javax.inject.Inject

class AutoDeliveryFragment : BaseFragment() {

    private var toolbar: Toolbar? = null
    /**
     * Assigned in every onCreateView before bindView runs, because the click listeners and
     * observers all call into it.
     */
    private lateinit var viewModel: AutoDeliveryViewModel

    companion object {
        const val PARAM_SERVICE_ID = "service_id"
        const val PARAM_HIDE_TOOLBAR = "hideToolbar"

        /**
         * A null serviceId is stored as a null bundle entry, and hideToolbar is read back only by
         * updateToolbarVisibility.
         */
        fun newInstance(serviceId: Long?, hideToolbar: Boolean = false): AutoDeliveryFragment {
            return AutoDeliveryFragment().apply {
                arguments = bundleOf(
                    PARAM_SERVICE_ID to serviceId,
                    PARAM_HIDE_TOOLBAR to hideToolbar
                )
            }
        }
    }

    private var list: RecyclerView? = null
    private var statusView: LoadingStatusView? = null

    override val title: String get() {
        return getString(R.string.pref_autodelivery)
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View? {
        // Injection must come first, because the next line reads the lateinit factory and would
        // throw if it were still unset.
        FragmentInjection.getComponent()?.inject(this)

        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[AutoDeliveryViewModel::class.java]
        viewModel.init(args.getLong(PARAM_SERVICE_ID))
        // The observers are tied to viewLifecycleOwner, so they stop with this view and are added
        // again on each onCreateView.
        observerViewModel(requireContext())
        val v = inflater.inflate(R.layout.pr_autodelivery, container, false)
        bindView(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the views makes late callbacks reach null-safe calls instead of a destroyed
        // layout.
        list = null
        statusView = null
        toolbar = null
    }

    private fun bindView(v: View) {
        v.findViewById<Toolbar?>(R.id.toolbar)?.setNavigationOnClickListener {
            routerFragment?.handleBack()
        }

        list = v.findViewById(R.id.autodelivery_list)
        // This must be set before updateToolbarVisibility, which does nothing while toolbar is
        // null.
        toolbar = v.findViewById<Toolbar>(R.id.toolbar)
        updateToolbarVisibility()
        statusView = v.findViewById<LoadingStatusView?>(R.id.autodelivery_status_view)?.apply {
            button?.setOnClickListener { viewModel.onTryAgainPressed() }
        }
        list?.layoutManager = LinearLayoutManager(v.context)
        list?.adapter = AutoDeliveryAdapter().apply {
            listener = object : AutoDeliveryAdapter.Listener {
                override fun onSubscriptionPressed(subscription: AutoDeliverySubscription) {
                    this@AutoDeliveryFragment.onSubscriptionPressed(subscription)
                }
            }
        }
    }

    private fun observerViewModel(context: Context) {
        // The dialog is shown only when take() returns non-null.
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.take()?.let {
                event.showDialog(activity)
            }
        }

        viewModel.isProgressDialogVisible.observe(viewLifecycleOwner) { visible ->
            if (visible == true) {
                showProgressDialog(null)
            }
            else {
                hideProgressDialog()
            }
        }
        // Empty-state text is built once per observer setup as the title, a newline and the
        // summary, then handed to bind with the status view.
        val noDataText = String.format(
            "%s\n%s",
            context.getString(R.string.subscriptions_no_subscriptions_title),
            context.getString(R.string.subscriptions_no_subscriptions_title_summary)
        )

        viewModel.data.observe(viewLifecycleOwner) {
            it?.bind(statusView, null, noDataText)
            // When there is no data, an empty list is passed, so the adapter is cleared instead of
            // keeping old rows.
            showData(it.data() ?: emptyList())
        }
    }

    private fun onSubscriptionPressed(item: AutoDeliverySubscription) {
        val dialog = AlertDialog.Builder(
            requireActivity(),
            R.style.Theme_Dravino_Info_Dialog_Alert
        )
            .setTitle(item.title)
            .setMessage(R.string.btn_unsubscribe)
            .setPositiveButton(R.string.btn_yes) { _, _ ->
                NetworkConnectionChecker(activity)
                    .setPositiveResult {
                        // Cancel is requested only from the check's positive result.
                        viewModel.onCancelPressed(item)
                    }.check()
            }
            .setNegativeButton(R.string.btn_no) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
    }

    /**
     * Nothing happens when the view is gone or the adapter is not an AutoDeliveryAdapter.
     */
    private fun showData(items: List<AutoDeliverySubscription>) {
        (list?.adapter as? AutoDeliveryAdapter)?.submitList(items)
    }

    private fun updateToolbarVisibility() {
        toolbar?.apply {
            // If hideToolbar is false, false == false gives visible. If it is true, the toolbar is
            // hidden. Missing arguments give null == false, which also hides it.
            isVisible = arguments?.getBoolean(PARAM_HIDE_TOOLBAR) == false
        }
    }
}
