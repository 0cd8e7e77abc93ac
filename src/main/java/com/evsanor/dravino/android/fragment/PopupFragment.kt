/*
 * Hosts a child fragment inside a PopupWindow instead of in the fragment's own view, which is left
 * as an empty transparent frame. onCreateView inflates the popup content and its router container,
 * and onViewCreated builds the window from that content, shows it, and then attaches or recovers
 * the child fragment. On tablets, or when forced, the window keeps a fixed size next to its
 * anchor; otherwise it fills the screen. Dismissing the window, or detaching the child once its
 * back stack is empty, finishes this fragment.
 */
package com.evsanor.dravino.android.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.ViewUtils
import java.lang.ref.WeakReference

/**
 * drop down view
 */
class PopupFragment : BaseFragment() {

    private var popupWindow: PopupWindow? = null

    private lateinit var childRouterFragment: RouterFragment
    private var childFragment: BaseFragment? = null
    private lateinit var routerContainer: FragmentContainerView
    private lateinit var popupContent: View

    /**
     * Held weakly so the popup does not keep the anchor alive; when it is unset or cleared, the
     * fragment's own view is used.
     */
    private var popupAnchorView: WeakReference<View>? = null

    private var popupWidth = GlobalConfiguration.getDimensionSize(400)
    private var popupHeight = GlobalConfiguration.getDimensionSize(400)

    private var popupOffset = 0

    private var isForcedPopupMode = false

    override fun getTopBaseFragment(): BaseFragment? =
        childFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createPopupIfNeeded()
        // Reaches showPopup through the override in createPopup, so the anchor is placed in phone
        // or tablet mode rather than in the platform's drop-down position.
        popupWindow?.showAsDropDown(popupAnchorView?.get() ?: view)

        // Consume clicks so they don't reach views beneath the popup
        routerContainer.setOnClickListener { }

        childRouterFragment = routerContainer.getFragment()
        // A non-empty back stack means the router already holds the child, for example after
        // recreation, so it is adopted rather than set as root again.
        if (childRouterFragment.backstackSize > 0) {
            childFragment = childRouterFragment.backstack[0] as BaseFragment
        } else {
            childFragment?.let { childRouterFragment.setRoot(it) }
        }

        childFragment?.routerFragment?.addChangeListener(fragmentLifecycleCallbacks)

        popupWindow?.apply {
            setOnDismissListener {
                finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // Bundle.getInt returns 0 for a missing key, and a height of 0 later becomes WRAP_CONTENT.
        if (savedViewState != null) {
            popupWidth = savedViewState.getInt("popupWidth")
        }

        if (savedViewState != null) {
            popupHeight = savedViewState.getInt("popupHeight")
        }

        // The fragment's own view is this transparent frame; popupContent goes into the popup.
        val frame = FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
        }
        popupContent = inflater.inflate(R.layout.popup_wrapper_layout, container, false)
        routerContainer = popupContent.findViewById(R.id.popup_fragment_container)
        return frame
    }

    override fun onDestroyView() {
        popupWindow?.apply {
            // The listener is removed first so that dismissing the window during teardown does not
            // call finish().
            setOnDismissListener(null)

            dismiss()
        }
        popupWindow = null

        childFragment?.routerFragment?.removeChangeListener(fragmentLifecycleCallbacks)

        hideKeyboard(view?.windowToken)

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putInt("popupWidth", popupWidth)
            putInt("popupHeight", popupHeight)
        }
    }

    /**
     * A null view is ignored, so any anchor set earlier stays in place.
     */
    fun setAnchorView(view: View?) {
        if (view != null) {
            popupAnchorView = WeakReference(view)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        childFragment?.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        getTopBaseFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun createPopup(content: View) {
        popupWindow = PopupWindow(content.context)
        popupWindow = object : PopupWindow(content.context) {
            override fun showAsDropDown(anchor: View?) {
                showPopup(anchor)
            }
        }.apply {
            contentView = content
            // In popup mode the saved size is used; otherwise the window fills the screen and
            // showPhonePopup places it at 0,0.
            width = if (isPopupMode()) {
                popupWidth
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            height = if (isPopupMode()) {
                if (popupHeight == 0) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    popupHeight
                }
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Being focusable lets the window take input such as keyboard entry and lets an
            // outside touch dismiss it.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun createPopupIfNeeded() {
        if (popupWindow == null) {
            createPopup(popupContent)
        }
    }

    private fun isPopupMode(): Boolean {
        return isForcedPopupMode || GlobalConfiguration.isTablet()
    }

    // Handle lifecycle for the fragments inside popup
    private val fragmentLifecycleCallbacks = SimpleFragmentListener().apply {
        // Finishes only when the detached fragment is the hosted child and its router has no
        // entries left, which covers the popup's last screen closing.
        onDetached { _, fragment ->
            if (fragment == childFragment && (childFragment?.routerFragment?.backstackSize ?: 0) == 0) {
                childFragment?.routerFragment?.removeChangeListener(this)
                finish()
            }
        }
    }

    private fun showPopup(anchor: View?) {
        // If there is neither an anchor nor a view, nothing is shown.
        val anchorView = anchor ?: view ?: return
        if (isPopupMode()) {
            showTabletPopup(anchorView)
        } else {
            showPhonePopup(anchorView)
        }
    }

    private fun showPhonePopup(anchor: View) {
        popupWindow?.showAtLocation(anchor.rootView, Gravity.NO_GRAVITY, 0, 0)
    }

    private fun showTabletPopup(anchor: View) {
        val popup = popupWindow ?: return
        val rootView = anchor.rootView
        val location = Rect()

        anchor.getGlobalVisibleRect(location)

        var offset = popupOffset
        val screenHeight = ViewUtils.getScreenSize().second

        // Shifts the popup up by the overflow: with top 1500, height 400 and screen height 1800,
        // the offset becomes -100, so y is 1400.
        if (location.top + popup.height > screenHeight) {
            offset = -(location.top + popup.height - screenHeight)
        }

        // Right-aligns the popup with the anchor: with width 400 and an anchor 100 wide at left
        // 500, x is 200. At left 200, x would be -100, so the popup starts at the anchor's left
        // edge instead.
        val xOffset = -popup.width + anchor.width
        val adjustment = if (location.left + xOffset < 0) 0 else xOffset

        popup.showAtLocation(
            rootView,
            Gravity.NO_GRAVITY,
            location.left + adjustment,
            location.top + offset
        )
    }
}
