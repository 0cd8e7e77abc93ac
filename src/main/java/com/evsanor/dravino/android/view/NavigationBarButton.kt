/*
 * Provides a tappable navigation bar item that inflates a layout into itself and shows an icon, a
 * title and an optional badge. Callers construct the view and then call init to set the id, the
 * button name, the title, the normal and active icons, the click listener and the analytics
 * mapper. A tap reaches the listener only after init has set a name. Setting isActive swaps the
 * icon and recolours the title, and the icon too outside e-ink mode, using theme colours. Only
 * isActive survives a state save, carried by the nested SavedState parcel.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.NavigationBarButtonClicked
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

@Suppress("LeakingThis")
open class NavigationBarButton(
    context: Context,
    attrs: AttributeSet?,
    layoutId: Int = R.layout.navigation_bar_button
) : LinearLayout(context, attrs) {

    private val vRoot: View
    private val ivIcon: ImageView
    private val tvTitle: TextView
    /**
     * Nullable because the inflated layout may have no badge view, in which case showBadge does
     * nothing.
     */
    private val vBadge: View?

    private var iconResourceId: Int = 0
    private var activeIconResourceId: Int = 0
    private var clickListener: OnClickListener? = null
    var buttonName: NavigationBarController.NavigationBarButtonName? = null
        private set
    private var nameMapper: NavigationBarController.AnalyticsNavigationBarButtonNameMapper? = null
    /**
     * Read once at construction, so a later change to the setting does not affect a button that
     * already exists.
     */
    private var isEinkMode = ServiceLocator.getInstance().userSettings.isEinkMode

    init {
        // With attachToRoot set to true, the layout's children become children of this
        // LinearLayout, and the lookups below depend on that.
        LayoutInflater.from(context).inflate(layoutId, this, true)

        vRoot = findViewById(R.id.root_view)
        ivIcon = findViewById(R.id.icon)
        tvTitle = findViewById(R.id.title)
        vBadge = findViewById(R.id.badge)

        // A tap does nothing when no listener is set, when the view is disabled, or when
        // buttonName is still null. Otherwise analytics runs first, then the listener, then the
        // bus event.
        vRoot.setOnClickListener { view ->
            if (clickListener != null && isEnabled) {
                val name = buttonName
                if (name != null) {
                    // MORE is never tracked, and other names are tracked only when the mapper
                    // returns a non-null value.
                    if (name != NavigationBarController.NavigationBarButtonName.MORE) {
                        val analyticsName = nameMapper?.map(name)
                        if (analyticsName != null) {
                            ServiceLocator.getInstance().analyticsTracker.PR_Main_Menu(analyticsName)
                        }
                    }

                    clickListener?.onClick(view)

                    // Posted after the listener has run, so bus subscribers are told about the
                    // click once the listener has finished.
                    RxBus.getDefault().postEvent(NavigationBarButtonClicked(name))
                }
            }
        }
        // The container takes the root view's own layout params object, so both views share it.
        layoutParams = vRoot.layoutParams
    }

    /**
     * Shows the normal icon and leaves the current isActive colours as they are. Set isActive
     * afterwards to apply the active look.
     */
    open fun init(
        id: Int,
        name: NavigationBarController.NavigationBarButtonName?,
        titleRes: Int,
        resourceId: Int,
        activeResourceId: Int,
        isVerticalLayout: Boolean,
        onClickAction: OnClickListener?,
        mapper: NavigationBarController.AnalyticsNavigationBarButtonNameMapper
    ) {
        this.id = id
        setAction(onClickAction)
        setTitle(titleRes)
        buttonName = name
        nameMapper = mapper
        iconResourceId = resourceId
        activeIconResourceId = activeResourceId
        ivIcon.setImageResource(resourceId)

        // In a vertical layout the item wraps its content and sits top-centred, with a bottom
        // margin of getDimensionSize(8) on big tablets or getDimensionSize(4) otherwise. Root and
        // container share the same params object.
        if (isVerticalLayout) {
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = GlobalConfiguration.getDimensionSize(
                    if (GlobalConfiguration.isTabletBig()) 8 else 4
                )
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            vRoot.layoutParams = params
            layoutParams = params
        }
    }

    fun setAction(onClickAction: OnClickListener?) {
        clickListener = onClickAction
    }

    override fun setEnabled(enabled: Boolean) {
        // A disabled button is drawn at half opacity, and the click handler also ignores taps
        // while it is disabled.
        this.alpha = if (enabled) 1f else 0.5f
        super.setEnabled(enabled)
    }

    /**
     * Always shows the normal icon, even when the button is active, until isActive is set again.
     */
    fun setImageResource(resourceId: Int, activeResourceId: Int) {
        iconResourceId = resourceId
        activeIconResourceId = activeResourceId
        ivIcon.setImageResource(resourceId)
    }

    fun setTitle(titleRes: Int) {
        // A value of 0 means no title, and the current text is kept.
        if (titleRes != 0) {
            tvTitle.setText(titleRes)
        }
    }

    fun showBadge(show: Boolean) {
        vBadge?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Each assignment looks up both colours again from theme attributes, falling back to the named
     * colour resources, and applies them before the value is stored.
     */
    var isActive: Boolean = false
        set(isActive) {
            val res = context.resources
            val activeTextColor = res.getColor(
                context.resolveAttributeResourceId(
                    R.attr.navBarButtonActive,
                    R.color.navigation_bar_button_active
                ),
                null
            )
            val inactiveTextColor = res.getColor(
                context.resolveAttributeResourceId(
                    R.attr.navBarButtonInactive,
                    R.color.navigation_bar_button_inactive
                ),
                null
            )

            val iconView = ivIcon
            iconView.setImageResource(if (isActive) activeIconResourceId else iconResourceId)
            // In e-ink mode the icon is drawn with no tint applied here.
            if (!isEinkMode) {
                iconView.setColorFilter(if (isActive) activeTextColor else inactiveTextColor)
            }
            tvTitle.setTextColor(if (isActive) activeTextColor else inactiveTextColor)
            field = isActive
        }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.isActive = isActive
        return savedState
    }

    /**
     * Assigning through the setter restores the icon and colours as well as the flag. Any state
     * that is not a SavedState throws ClassCastException.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        isActive = savedState.isActive
    }

    /**
     * Parcel layout: the superclass data, then one int that is 1 for active and 0 for inactive.
     */
    class SavedState : BaseSavedState {
        var isActive: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            readParcel(parcel)
        }

        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            readParcel(parcel)
        }

        private fun readParcel(parcel: Parcel) {
            // Any nonzero int reads as true, and it must be read in the same order that
            // writeToParcel writes.
            isActive = parcel.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (isActive) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(parcel, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
