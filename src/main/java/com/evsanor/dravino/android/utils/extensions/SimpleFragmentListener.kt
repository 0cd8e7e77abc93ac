/*
 * A fragment lifecycle callbacks object whose attach, detach, resume and stop events forward to
 * optional lambdas. The lambdas are registered through the four methods of the same names. An
 * event with no registered lambda does nothing, and registering again replaces the earlier lambda.
 * It only receives events once registered with a FragmentManager.
 */
package com.evsanor.dravino.android.utils.extensions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class SimpleFragmentListener : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * A null handler means the matching lifecycle event is ignored. Each handler is read at the
     * moment the event fires, so one set later only sees later events.
     */
    private var onAttached: ((fm: FragmentManager, f: Fragment, context: Context) -> Unit)? = null
    private var onDetached: ((fm: FragmentManager, f: Fragment) -> Unit)? = null
    private var onResumed: ((fm: FragmentManager, f: Fragment) -> Unit)? = null
    private var onStopped: ((fm: FragmentManager, f: Fragment) -> Unit)? = null

    fun onAttached(actionBlock: (fm: FragmentManager, f: Fragment, context: Context) -> Unit) {
        onAttached = actionBlock
    }

    fun onDetached(actionBlock: (fm: FragmentManager, f: Fragment) -> Unit) {
        onDetached = actionBlock
    }

    fun onResumed(actionBlock: (fm: FragmentManager, f: Fragment) -> Unit) {
        onResumed = actionBlock
    }

    fun onStopped(actionBlock: (fm: FragmentManager, f: Fragment) -> Unit) {
        onStopped = actionBlock
    }

    /**
     * The lifecycle callbacks not overridden here keep the base class's empty behaviour.
     */
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        onAttached?.invoke(fm, f, context)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        onDetached?.invoke(fm, f)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        onResumed?.invoke(fm, f)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        onStopped?.invoke(fm, f)
    }
}
