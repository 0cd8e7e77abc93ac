package com.evsanor.dravino.android.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.PopupFragment
import java.util.UUID

open class RouterFragment : BaseFragment() {

  open val fragmentContainer: Int = R.id.container

  val backstack: List<Fragment>
    get() {
      // The child fragment manager cannot be used before attachment, so an unattached router
      // reports an empty stack.
      if (!isAdded) {
        return listOf()
      }
      return childFragmentManager.fragments
    }

  val backstackSize: Int
    get() = backstack.size

  val backStackEntryCount: Int
    get() = childFragmentManager.backStackEntryCount

  @get:JvmName("childTopFragment")
  val topFragment: Fragment?
    get() = childFragmentManager.fragments.lastOrNull()

  @get:JvmName("childTopBaseFragment")
  val topBaseFragment: BaseFragment?
    get() = childFragmentManager.fragments.lastOrNull() as? BaseFragment

  override fun handleBack(): Boolean {
    return if (backstack.isNotEmpty()) {
      val fragment = backstack.last()
      // The top fragment handles back first. The router pops only when it declines or is not a
      // BaseFragment, and still reports the back press as handled.
      if (fragment !is BaseFragment || !fragment.handleBack()) {
        popBackStack()
      }
      true
    } else {
      false
    }
  }

  fun isNotEmpty(): Boolean {
    return backstackSize > 0
  }

  fun setBackstack(
    fragments: List<BaseFragment>,
    func: FragmentTransaction.() -> Unit
  ) {
    // All fragments go into one transaction, with the caller's setup applied before each add.
    childFragmentManager.commit {
      for (fragment in fragments) {
        func()
        add(fragmentContainer, fragment, null)
        addToBackStack(fragment.instanceId)
      }
    }
  }

  fun add(
    fragment: BaseFragment,
    controllerTag: String? = null,
    saveInBackStack: Boolean = true,
    from: ((FragmentTransaction) -> Unit)? = null
  ) {
    childFragmentManager.commit {
      from?.invoke(this)
      if (saveInBackStack) addToBackStack(fragment.instanceId)
      add(fragmentContainer, fragment, controllerTag)
    }
  }

  fun replace(
    fragment: BaseFragment,
    controllerTag: String? = null,
    from: ((FragmentTransaction) -> Unit)? = null
  ) {
    // Does nothing when unattached. Otherwise commits even if state was already saved, so the
    // change may be lost.
    if (!isAdded) {
      return
    }
    childFragmentManager.commit(true) {
      from?.invoke(this)
      addToBackStack(fragment.instanceId)
      replace(fragmentContainer, fragment, controllerTag)
    }
  }

  fun setRoot(fragment: BaseFragment) {
    clear()
    add(fragment)
  }

  fun add(
    fragment: Fragment,
    controllerTag: String? = null,
    from: ((FragmentTransaction) -> Unit)? = null
  ) {
    childFragmentManager.commit {
      from?.invoke(this)
      // Plain fragments have no instance id, so the entry gets a random name.
      addToBackStack(UUID.randomUUID().toString())
      add(fragmentContainer, fragment, controllerTag)
    }
  }

  fun replace(
    fragment: DialogFragment,
    controllerTag: String? = null,
    from: ((FragmentTransaction) -> Unit)? = null
  ) {
    childFragmentManager.commit {
      from?.invoke(this)
      // Known dialog types name the back stack entry by their instance id, others by a random one
      val instanceId = when (fragment) {
        is BaseDialogFragment -> fragment.instanceId
        is BaseDialogBindingFragment<*> -> fragment.instanceId
        else -> UUID.randomUUID().toString()
      }
      addToBackStack(instanceId)
      replace(fragmentContainer, fragment, controllerTag)
    }
  }

  fun setRoot(fragment: Fragment) {
    clear()
    add(fragment)
  }

  fun replace(
    fragment: BaseDialogBindingFragment<*>,
    controllerTag: String? = null,
    from: ((FragmentTransaction) -> Unit)? = null
  ) {
    childFragmentManager.commit {
      from?.invoke(this)
      addToBackStack(fragment.instanceId)
      replace(fragmentContainer, fragment, controllerTag)
    }
  }

  fun addChangeListener(cb: FragmentManager.FragmentLifecycleCallbacks) {
    // Registers only while attached to a host; otherwise the listener is silently dropped.
    host?.let {
      childFragmentManager.registerFragmentLifecycleCallbacks(cb, false)
    }
  }

  fun removeChangeListener(cb: FragmentManager.FragmentLifecycleCallbacks) {
    host?.let {
      childFragmentManager.unregisterFragmentLifecycleCallbacks(cb)
    }
  }

  fun remove(fragment: Fragment) {
    childFragmentManager.commit(true) {
      remove(fragment)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
      R.layout.fragment_container,
      container,
      false
    )
  }

  fun clear() {
    // Takes the entry count once and pops that many times. Stops once state is saved, because
    // popping after that point would throw.
    for (i in childFragmentManager.backStackEntryCount downTo 1) {
      if (childFragmentManager.isStateSaved) {
        break
      }
      popBackStack()
    }
  }

  fun closePopupFragments() {
    childFragmentManager.commit {
      for (fragment in backstack.filterIsInstance<PopupFragment>()) {
        remove(fragment)
      }
    }
  }

  fun popBackStack() {
    childFragmentManager.popBackStack()
  }

  fun popToRoot() {
    if (isAdded) {
      // Pops all but the bottom entry: with 4 entries, three pops leave the root.
      for (i in childFragmentManager.backStackEntryCount downTo 2) {
        if (childFragmentManager.isStateSaved) {
          break
        }
        childFragmentManager.popBackStack()
      }
    }
  }

  fun popToTag(tag: String): Boolean {
    // Treats the fragment's position as its back stack position, so each entry is expected to hold
    // one fragment. With 5 entries and the tag at index 1, three entries are popped.
    val index = childFragmentManager.fragments.indexOfFirst { it.tag == tag }
    return if (index >= 0) {
      if (index == backStackEntryCount - 1) {
        return true
      }
      for (i in index + 1 until backStackEntryCount) {
        childFragmentManager.popBackStack()
      }
      true
    } else {
      false
    }
  }

  fun navigateUp() {
    topBaseFragment?.onNavigateUp()
  }

  fun getControllerWithInstanceId(id: String): BaseFragment? {
    return childFragmentManager.fragments
      .filterIsInstance<BaseFragment>()
      .findLast {
        it.instanceId == id
      }
  }
}
