/*
 * Shared base for the app's fragments, with a persistent instance id, a way to return results,
 * dialog and keyboard helpers, and ViewModel creation scoped to the fragment. A result goes out
 * through finish, popBackStack or finishWithTargetController. Each of these stores the code and
 * data and leaves the enclosing RouterFragment; when the arguments carry a request code, it also
 * reports to the NavigationActivity. Targets are kept both as a direct reference and as an
 * instance id, so after recreation the id can be resolved back to a fragment through a router. The
 * ids are saved in onSaveInstanceState and read back in onViewCreated, and Rx subscriptions are
 * cleared whenever the view is destroyed.
 */
package com.evsanor.dravino.android.fragment

import android.app.Activity.RESULT_CANCELED
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import java.util.UUID

abstract class BaseFragment : Fragment() {
    /**
     * A new random value for each object, replaced by the saved value in onViewCreated so a
     * recreated fragment keeps the id that routers use to find it.
     */
    var instanceId: String = UUID.randomUUID().toString()

    private var resultIntent: Intent? = null

    private var resultCode: Int = RESULT_CANCELED

    /**
     * This direct reference is lost when the fragment is recreated; targetInstanceId is the saved
     * fallback that getTargetBaseFragment resolves.
     */
    private var targetBaseFragment: BaseFragment? = null

    private var targetInstanceId: String? = null

    /**
     * This id is looked up in the main router before the ordinary target is tried; see
     * customTargetController.
     */
    private var customTargetInstanceId: String? = null

    /**
     * The single progress dialog this fragment tracks; showDialog replaces it and
     * hideProgressDialog drops it.
     */
    private var progressDialog: Dialog? = null

    /**
     * It is cleared rather than disposed in onDestroyView, so it accepts new subscriptions when
     * the view is created again.
     */
    val subscription = io.reactivex.disposables.CompositeDisposable()

    /**
     * Every overload uses this fragment's ViewModelStore, so repeated calls for the same class
     * return the instance already stored there.
     */
    inline fun <reified T : ViewModel> createViewModel(factory: ViewModelProvider.Factory): T {
        val viewModelStore = viewModelStore
        return ViewModelProvider(viewModelStore, factory)[T::class.java]
    }

    inline fun <reified T : ViewModel> createViewModel(factory: ViewModelProvider.AndroidViewModelFactory): T {
        val viewModelStore = viewModelStore
        return ViewModelProvider(viewModelStore, factory)[T::class.java]
    }

    inline fun <reified T : ViewModel> createViewModel(): T {
        val viewModelStore = viewModelStore
        // requireActivity throws if the fragment is not attached.
        val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        return ViewModelProvider(viewModelStore, factory)[T::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ids are restored here rather than in onCreate, so until the view is created they
        // still hold their fresh or unset values.
        customTargetInstanceId = savedInstanceState?.getString("customTargetInstanceId")

        // Without saved state the freshly generated id is kept.
        instanceId = savedInstanceState?.getString(KEY_INSTANCE_ID) ?: instanceId

        targetInstanceId = savedInstanceState?.getString(KEY_TARGET_INSTANCE_ID)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("customTargetInstanceId", customTargetInstanceId)
        outState.putString(KEY_INSTANCE_ID, instanceId)
        outState.putString(KEY_TARGET_INSTANCE_ID, targetInstanceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription.clear()
    }

    val activityAsBase: BaseActivity?
        get() = (activity as BaseActivity?)

    val activityAsMain: NavigationActivity?
        get() = (activity as NavigationActivity?)

    fun showAlertDialog(title: String, msg: String, onDialogDismiss: Runnable? = null) =
        showAlertDialog(title, msg, getString(R.string.btn_ok), onDialogDismiss)

    fun showAlertDialog(
        title: String,
        msg: String,
        positiveActionText: String,
        onDialogDismiss: Runnable? = null
    ) {
        // No dialog is shown when the view is gone or the activity is finishing or absent.
        val view = view ?: return

        if (isFinishing) return
        // The dialog is not cancelable, so the callback runs only after the positive button is
        // pressed.
        AlertDialog.Builder(view.context).
        setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(positiveActionText) { dialog, _ ->
                dialog.dismiss()
                onDialogDismiss?.run()
            }.show()
    }

    fun finish() = finish(RESULT_CANCELED, null)

    /**
     * Removes this fragment from its nearest RouterFragment, then reports to a NavigationActivity;
     * a requestCode of -1 means no result was requested and nothing is reported.
     */
    fun finish(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        this.resultIntent = data
        routerFragment?.remove(this)
        val requestCode = requestCode
        val activity = activity
        if (requestCode != -1 && activity is NavigationActivity) {
            activity.onNavigationActivityResult(requestCode, resultCode, resultIntent)
        }
    }

    fun popBackStack(resultCode: Int, data: Intent?) {
        this.resultCode = resultCode
        this.resultIntent = data
        // Unlike finish, this pops the router's back stack instead of removing this particular
        // fragment; the result is reported in the same way.
        routerFragment?.popBackStack()
        val requestCode = requestCode
        val activity = activity
        if (requestCode != -1 && activity is NavigationActivity) {
            activity.onNavigationActivityResult(requestCode, resultCode, resultIntent)
        }
    }

    open val title: String?
        get() = null

    open fun getTopFragment(): Fragment? = this

    open fun getTopBaseFragment(): BaseFragment? = this

    /**
     * True when the fragment is detached, so a fragment without an activity counts as finishing.
     */
    val isFinishing
        get() = activity?.isFinishing ?: true

    open fun onBecomeTopVisible() {

    }

    open fun handleBack() = false

    /**
     * With a TargetController target, onCompleted decides: when it returns false, this fragment
     * finishes itself and false is returned. A target of any other type, or no target, takes the
     * plain finish path and returns false.
     */
    fun finishWithTargetController(resultCode: Int, data: Intent? = null): Boolean {
        val target = customTargetController as? TargetController

        return when {
            target != null -> {
                target.onCompleted(this, resultCode, data).also {
                    if (!it) {
                        finish(resultCode, data)
                    }
                }
            }
            else -> {
                finish(resultCode, data)
                false
            }
        }
    }

    fun setTargetBaseFragment(value: BaseFragment?) {
        // The id is stored next to the reference so the link survives state saving.
        targetInstanceId = value?.instanceId
        targetBaseFragment = value
    }

    fun getTargetBaseFragment(): BaseFragment? =
    if (targetBaseFragment != null) {
      targetBaseFragment
    } else {
        // Without a live reference, for example after recreation, the saved id is resolved through
        // the enclosing router; the result is null if there is no id, no router or no match.
        targetInstanceId?.let { routerFragment?.getControllerWithInstanceId(it) }
    }

    val dialogRouter
    get() = NavigationController.getDialogRouter(activity)

    val pageController: NavigationController
        get() = ServiceLocator.getInstance().navigationController

    val mainRouter
        get() = NavigationController.getMainRouter(activity)

    /**
     * Walks up the parentFragment links and returns the nearest ancestor that is a RouterFragment,
     * or null; the fragment itself is never returned.
     */
    val routerFragment: RouterFragment?
        get() {
            var f: Fragment? = this
            while (f?.parentFragment != null) {
                if (f.parentFragment is RouterFragment) {
                    return f.parentFragment as RouterFragment
                }
                f = f.parentFragment
            }
            return null
        }

    /**
     * The custom id is resolved in the main router first; if it is unset or not found, the
     * ordinary target is used.
     */
    private val customTargetController get() =
        customTargetInstanceId?.let { mainRouter?.getControllerWithInstanceId(it) }
            ?: getTargetBaseFragment()

    fun setCustomTargetController(fragment: BaseFragment) {
        customTargetInstanceId = fragment.instanceId
    }

    open fun showProgressDialog(onCancelListener: DialogInterface.OnCancelListener? = null,
                                canBeCanceled: Boolean = true): Dialog? {
        val activity = activity
        return if (activity != null) {
            val msg = activity.getString(R.string.dlg_processing)
            // Canceling by touching outside is always off here; canBeCanceled governs the other
            // ways of canceling.
            showDialog(msg, indeterminate = true, cancelable = canBeCanceled, canceledOnTouchOutside = false, onCancelListener)
        } else {
            null
        }
    }

    open fun showDialog(message: String,
                        indeterminate: Boolean,
                        cancelable: Boolean,
                        canceledOnTouchOutside: Boolean,
                        onCancelListener: DialogInterface.OnCancelListener?): Dialog? {
        // Any earlier tracked dialog is dismissed first, so at most one is ever tracked.
        hideProgressDialog()
        // The !! throws if the notification service returns no dialog.
        val dialog = ServiceLocator.getInstance().userNotification.showProgressDialog(
            requireContext(),
            "",
            message,
            indeterminate,
            cancelable,
            null
        )!!
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // On cancel, the tracked dialog is dropped before the caller's listener runs.
        dialog.setOnCancelListener { d ->
            hideProgressDialog()
            onCancelListener?.onCancel(d)
        }
        progressDialog = dialog
        dialog.show()
        return dialog
    }

    open fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** The router that shows dialogs over this fragment's activity. */
    @JvmName("dialogRouterOf")
    fun getDialogRouter(): RouterFragment? = NavigationController.getDialogRouter(activity)

    /** The router of the activity's main content. */
    @JvmName("mainRouterOf")
    fun getMainRouter(): RouterFragment? = NavigationController.getMainRouter(activity)

    /**
     * Gives an empty string instead of throwing when the fragment is detached.
     */
    fun getStringNotNull(id: Int) = activity?.getString(id) ?: ""
    fun showErrorAlertDialog(resId: Int) = showErrorAlertDialog(getString(resId))
    fun showErrorAlertDialog(msg: String) = showErrorAlertDialog(msg, onErrorDialogDismiss = null)
    fun showErrorAlertDialog(msg: String, onErrorDialogDismiss: Runnable?) {
        val title = getString(R.string.error_dialog_title)
        showAlertDialog(title, msg, onErrorDialogDismiss)
    }
    fun showKeyboard(show: Boolean, view: View? = null) {
        // Does nothing before the view exists or after it is destroyed.
        val context = this.view?.context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Showing needs a target view; show with a null view falls through to hiding, which uses
        // this fragment's root window token.
        when {
            show && view != null -> {
                imm.showSoftInput(view, 0)
            }
            else -> {
                imm.hideSoftInputFromWindow(this.view?.windowToken, 0)
            }
        }
    }
    /**
     * The value is -1 when the arguments carry no request code, and finish and popBackStack treat
     * that as no result requested.
     */
    val requestCode get() = args.getInt("requestForResult", -1)

    open fun onNavigateUp() { }

    /**
     * Returns 0 when the view or the child is missing; otherwise top plus bottom padding, so 8 and
     * 12 give 20.
     */
    fun getHeightPaddingsSafe(resId: Int): Int {
        val view = view?.findViewById<View>(resId) ?: return 0
        return view.paddingBottom + view.paddingTop
    }

    /**
     * The height is also 0 before the first layout pass.
     */
    fun getViewHeightSafe(resId: Int): Int {
        val view = view?.findViewById<View>(resId) ?: return 0
        return view.height
    }

    fun hideKeyboard(windowToken: IBinder?) {
        if (windowToken != null) {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.run {
                hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * A missing arguments bundle yields a new empty one, so reads fall back to their defaults.
     */
    val args: Bundle get() = arguments ?: Bundle()

    val navController: NavigationBarController
        get() = ServiceLocator.getInstance().navBarController

    companion object {
        /**
         * Both keys are used by onSaveInstanceState and onViewCreated; the custom target id is
         * saved under its own literal key.
         */
        private const val KEY_INSTANCE_ID = "Controller.instanceId"
        private const val KEY_TARGET_INSTANCE_ID = "Controller.target.instanceId"
    }
}
