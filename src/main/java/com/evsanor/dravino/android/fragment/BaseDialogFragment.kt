/*
 * Links a dialog fragment to a target fragment through a random instance id and sends results back
 * either to that target or to the hosting NavigationActivity. It also offers alert,
 * progress-dialog and keyboard helpers. The target is held by a weak reference; when that is
 * empty, the target is found again by matching the saved id among the activity's fragments and
 * their children. Both ids are written in onSaveInstanceState and read back in
 * onViewStateRestored. The request code comes from the "requestForResult" argument, and dismissal
 * depends on isTablet: tablets dismiss the dialog, other devices pop the parent RouterFragment's
 * back stack.
 */
package com.evsanor.dravino.android.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.util.UUID
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.navigation.NavigationResultCallback
import java.lang.ref.WeakReference
import io.reactivex.disposables.CompositeDisposable

abstract class BaseDialogFragment : DialogFragment() {

    val subscription = CompositeDisposable()

    @get:JvmName("activityAsBaseOrNull")
    val activityAsBase: BaseActivity?
        get() = (activity as BaseActivity?)

    /**
     * Random per instance but replaced on restore with the saved value, so a recreated fragment
     * keeps the id that other fragments stored as their target uid.
     */
    var instanceId = UUID.randomUUID().toString()

    /**
     * Stores both the weak reference and the uid; only the uid is saved with the instance state,
     * so after recreation the target can be found again by id.
     */
    fun setTargetBaseFragment(fragment: BaseFragment) {
        this.targetDialogFragment = WeakReference(fragment)
        targetDialogFragmentUid = fragment.instanceId
    }

    fun showErrorAlertDialog(@StringRes msgRes: Int) {
        val msg = getString(msgRes)
        showErrorAlertDialog(onDismiss = null, msg = msg)
    }

    fun setTargetBaseFragment(fragment: BaseDialogFragment) {
        this.targetDialogFragment = WeakReference(fragment)
        targetDialogFragmentUid = fragment.instanceId
    }

    fun showErrorAlertDialog(msg: String) {
        showAlertDialog(getString(R.string.error_dialog_title), msg, null)
    }

    /**
     * A titleRes of 0 gives an empty title instead of calling getString.
     */
    fun showErrorAlertDialog(
        @StringRes titleRes: Int = R.string.error_dialog_title,
        onDismiss: Runnable? = null,
        msg: String
    ) {
        val title = if (titleRes != 0) {
            getString(titleRes)
        } else {
            ""
        }
        showAlertDialog(title, msg, onDismiss)
    }

    /**
     * Dismisses synchronously before delivering the result, which goes only to a
     * NavigationActivity and only when a request code was set; request code 2002 gets no special
     * handling here, unlike the callback variants.
     */
    fun dismissWithResult(resultCode: Int, data: Intent? = null) {
        dismissNow()

        val requestCode = getRequestCode()
        val activity = activity

        if (requestCode != -1 && activity is NavigationActivity) {
            activity.onNavigationActivityResult(requestCode, resultCode, data)
        }
    }

    private var progressDialog: Dialog? = null
    private var targetDialogFragment: WeakReference<Fragment>? = null
    private var targetDialogFragmentUid: String? = null
    /**
     * Read once when the fragment is constructed; it decides between dialog dismissal and
     * back-stack popping in the callback dismiss methods.
     */
    private val isTablet = GlobalConfiguration.isTablet()

    // Looks for the fragment whose instance id matches the saved target uid,
    // first among the activity's fragments, then among their children.
    private fun findTargetDialogFragment(): Fragment? {
        val activity = activity ?: return null
        val fragments = activity.supportFragmentManager.fragments
        // Searches only the activity's top-level fragments and their direct children; deeper
        // descendants are never checked.
        val fastFragment = fragments.find { fragment ->
            isThisTarget(fragment)
        }

        if (fastFragment != null) {
            return fastFragment
        }

        for (fragment in fragments) {
            val children = fragment.childFragmentManager.fragments
            val child = children.find { candidate ->
                isThisTarget(candidate)
            }
            if (child != null) {
                return child
            }
        }
        return null
    }

    /**
     * Only BaseFragment and BaseDialogFragment can match; when no target uid is set nothing
     * matches, because instanceId is never null.
     */
    private fun BaseDialogFragment.isThisTarget(candidate: Fragment) =
        (candidate is BaseFragment && candidate.instanceId == targetDialogFragmentUid) ||
                (candidate is BaseDialogFragment && candidate.instanceId == targetDialogFragmentUid)

    /**
     * Same routing as dismissWithCallbackResult, but on tablets uses dismissAllowingStateLoss, so
     * it does not throw when called after the state has been saved.
     */
    fun dismissNoStateWithCallbackResult(resultCode: Int, data: Intent?) {
        val requestCode = getRequestCode()
        val activity = activity

        when {
            // The when takes the first matching branch, so for 2002 the activity is never tried:
            // if the target is gone or does not implement NavigationResultCallback, the result is
            // dropped.
            2002 == requestCode -> (getTargetBaseFragment() as? NavigationResultCallback).let { targetNavigationResultCallback ->
                targetNavigationResultCallback?.onNavigationResult(requestCode, resultCode, data)
            }

            requestCode != -1 && activity is NavigationActivity -> {
                activity.onNavigationActivityResult(requestCode, resultCode, data)
            }
        }

        if (isTablet) {
            dismissAllowingStateLoss()
        } else {
            getRouterFragment()?.popBackStack()
        }
    }

    fun dismissWithCallbackResult(resultCode: Int, data: Intent?) {
        val requestCode = getRequestCode()
        val activity = activity

        when {
            2002 == requestCode -> (getTargetBaseFragment() as? NavigationResultCallback).let { targetNavigationResultCallback ->
                targetNavigationResultCallback?.onNavigationResult(requestCode, resultCode, data)
            }

            requestCode != -1 && activity is NavigationActivity -> {
                activity.onNavigationActivityResult(requestCode, resultCode, data)
            }
        }

        if (isTablet) {
            dismissNow()
        } else {
            getRouterFragment()?.popBackStack()
        }
    }

    /**
     * Delivers result code 0 with no data through dismissWithResult.
     */
    fun finish() {
        dismissWithResult(0, null)
    }

    @JvmName("activityAsBaseOf")
    fun getActivityAsBase(): BaseActivity? {
        return activity as BaseActivity?
    }

    fun getDialogRouter(): RouterFragment? {
        return NavigationController.getDialogRouter(activity)
    }

    fun getMainRouter(): RouterFragment? {
        return NavigationController.getMainRouter(activity)
    }

    fun getPageController(): NavigationController {
        return ServiceLocator.getInstance().navigationController
    }

    /**
     * Gives -1 when there are no arguments or the key is absent, and -1 means no result is
     * delivered.
     */
    fun getRequestCode(): Int {
        return arguments?.getInt("requestForResult", -1)
            ?: -1
    }

    /**
     * Walks up the parentFragment chain and returns the nearest RouterFragment ancestor. For
     * example, dialog → A → Router returns Router, and null is returned once a fragment has no
     * parent.
     */
    fun getRouterFragment(): RouterFragment? {
        var itr: Fragment? = this
        while (true) {
            val parent = itr?.parentFragment ?: return null
            if (parent is RouterFragment) {
                return parent
            }
            itr = parent
        }
    }

    /**
     * The weak reference is empty after recreation or garbage collection, in which case the lookup
     * by saved uid runs.
     */
    fun getTargetBaseFragment(): Fragment? {
        return targetDialogFragment?.get() ?: findTargetDialogFragment()
    }

    open fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * A detached fragment counts as finishing, which stops showAlertDialog from showing anything.
     */
    fun isFinishing(): Boolean {
        return activity?.isFinishing ?: true
    }

    /**
     * Pops the router back stack only when it holds at least one entry; otherwise, or with no
     * router, the back press goes to the activity.
     */
    fun onBackPressed() {
        if (getRouterFragment() != null
            && getRouterFragment()?.backstackSize ?: 0 > 0
        ) {
            getRouterFragment()?.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The target uid is written only if one was set, so restore leaves targetDialogFragmentUid
        // untouched when it is missing.
        targetDialogFragmentUid?.let { outState.putString(TARGET_UID, it) }
        outState.putString(FRAGMENT_UID, instanceId)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.let { bundle ->
            if (bundle.containsKey(FRAGMENT_UID)) {
                // A present key holding a null value produces a fresh random id rather than
                // keeping the current one.
                bundle.getString(FRAGMENT_UID)?.let {
                    instanceId = it
                } ?: run {
                    instanceId = UUID.randomUUID().toString()
                }
            }
            if (bundle.containsKey(TARGET_UID)) {
                targetDialogFragmentUid = bundle.getString(TARGET_UID)
            }
        }
    }

    /**
     * Shows nothing without a view or while finishing, and then onDismiss never runs. The dialog
     * is not cancelable, so the OK button is its only way out.
     */
    fun showAlertDialog(title: String, msg: String, onDismiss: Runnable?) {
        view?.let {
            if (!isFinishing()) {
                AlertDialog.Builder(it.context).setTitle(title)
                    .setMessage(msg).setCancelable(false)
                    .setPositiveButton(getString(R.string.btn_ok)) { dialog, _ ->
                        dialog.dismiss()
                        onDismiss?.run()
                    }.show()
            }
        }
    }

    open fun showDialog(
        message: String,
        indeterminate: Boolean,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean,
        onCancelListener: DialogInterface.OnCancelListener?
    ): Dialog {
        // Closes any earlier progress dialog first, so the field tracks only one dialog at a time.
        hideProgressDialog()

        val userNotification = ServiceLocator.getInstance().userNotification
        progressDialog = userNotification.showProgressDialog(
            requireContext(),
            "",
            message,
            indeterminate,
            cancelable,
            null
        )

        progressDialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)

        // Clears the field before forwarding the cancel, so a later hideProgressDialog does not
        // dismiss an already cancelled dialog.
        progressDialog?.setOnCancelListener {
            hideProgressDialog()
            onCancelListener?.onCancel(it)
        }
        progressDialog?.show()

        return progressDialog!!
    }

    fun showKeyboard(show: Boolean, focusedView: View? = null) {
        if (view != null && view?.context != null) {
            val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Showing needs a focused view; show = true with a null focusedView hides the keyboard
            // instead.
            if (show && focusedView != null) {
                imm.showSoftInput(focusedView, 0)
            } else {
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    open fun showProgressDialog(
        onCancelListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean = true
    ): Dialog? {

        // Returns null without showing anything when detached; otherwise it shows an indeterminate
        // dialog that is not cancelled by outside touches.
        val activity = activity ?: return null
        val message = activity.getString(R.string.dlg_processing)
        return showDialog(
            message,
            true,
            cancelable,
            false,
            onCancelListener
        )
    }

    companion object {
        private const val FRAGMENT_UID = "base.fragment.uid"
        private const val TARGET_UID = "base.fragment.target.uid"
    }
}
