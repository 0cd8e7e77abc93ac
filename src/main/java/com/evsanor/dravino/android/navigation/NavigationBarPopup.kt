/*
 * Shows a dialog of navigation entries next to a "more" button and runs the chosen entry's action.
 * Callers fill the public items list, then call showMorePopup, which builds a new Dialog whose
 * RecyclerView lists only the visible items. Each row is bound through NavigationViewHolder, and a
 * tap on an enabled row logs an analytics event, runs the item's listener and closes the dialog.
 * Only one dialog exists at a time: popupWindow holds it, and closePopupDialog clears it before a
 * new one is shown or after any row or background tap.
 */
package com.evsanor.dravino.android.navigation

import android.app.Activity
import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber

class NavigationBarPopup(
    private var activity: Activity,
    private val analyticsMapper: NavigationBarController.AnalyticsNavigationBarButtonNameMapper
) {
    /**
     * Pixel offset read from the nav_bar_bottom_fixed_size dimension; the popup keeps this much
     * clear of the navigation bar in both placement branches.
     */
    private val navigationBarHeight = a_2.c()
        .getDimensionPixelOffset(R.dimen.nav_bar_bottom_fixed_size)
    private var popupWindow: Dialog? = null
    val items = mutableListOf<NavigationItem>()

    /**
     * The view is ignored, so any tap routed here just closes the dialog.
     */
    private fun closePopupOnShowMoreClick(view: View) {
        closePopupDialog()
    }

    /**
     * Disabled rows do nothing at all; for enabled ones, the analytics event goes out before the
     * action runs, and the dialog closes only after the action returns.
     */
    private fun handleNavigationItemClick(navigationItem: NavigationItem, view: View) {
        if (navigationItem.isEnabled) {
            ServiceLocator.getInstance().analyticsTracker.PR_Main_Menu(analyticsMapper.map(navigationItem.name))
            navigationItem.action?.onClick(view)
            closePopupDialog()
        }
    }

    private fun bindNavigationView(
        holder: NavigationViewHolder,
        navigationItem: NavigationItem
    ) {
        // The title is resolved from the item's string resource on every bind, so the content
        // description and the label always match.
        val title = activity.resources.getString(navigationItem.titleRes)
        holder.itemView.contentDescription = "Navigation $title"
        holder.title.text = title
        holder.itemView.setOnClickListener { view ->
            handleNavigationItemClick(navigationItem, view)
        }
        // Must run before setImageIsActive, which picks between the two drawables stored here.
        holder.setImageResources(navigationItem.iconRes, navigationItem.activeIconRes)
        holder.showNotification(navigationItem.notification)
        holder.setIsActive(navigationItem.isActive, navigationItem.isEnabled)
        holder.setImageIsActive(navigationItem.isActive, navigationItem.isEnabled)
        holder.setEnabled(navigationItem.isEnabled)
    }

    /**
     * The reference is dropped even when the dialog was not showing, so a later isPopupVisible
     * call reports false.
     */
    private fun closePopupDialog() {
        if (isPopupVisible()) {
            popupWindow?.dismiss()
        }
        popupWindow = null
    }

    /**
     * Rebuilt on each call; the adapter calls it for both the count and each bind, so positions
     * stay aligned only while items is not changed while the list is shown.
     */
    fun getActiveItems(): List<NavigationItem> {
        return items.filter { it.isVisible }
    }

    fun isPopupVisible(): Boolean {
        return (popupWindow?.isShowing == true)
    }

    fun showMorePopup(showMoreButton: View) {
        // Any earlier dialog is closed first, so repeated taps never stack dialogs.
        closePopupDialog()
        // No dialog is built for a finishing activity, which leaves popupWindow null.
        if (!activity.isFinishing) {
            val themeResource = R.style.Popup_Transparent_NoActionBar

            popupWindow = object : Dialog(activity, themeResource) {
                // Failures while dismissing are logged instead of rethrown
                override fun dismiss() {
                    try {
                        super.dismiss()
                    } catch (e: Throwable) {
                        Timber.Forest.e(e)
                    }
                }
            }

            popupWindow?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            popupWindow?.setCancelable(true)
            popupWindow?.setCanceledOnTouchOutside(true)
            popupWindow?.setOwnerActivity(activity)

            val dialogView =
                LayoutInflater.from(activity).inflate(R.layout.navigation_popup, null)
            // Taps on the root outside the list rows land here and close the dialog.
            dialogView.setOnClickListener {
                closePopupOnShowMoreClick(it)
            }

            val listView = dialogView.findViewById<RecyclerView>(R.id.list)
            listView.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            listView.adapter = object : RecyclerView.Adapter<NavigationBarPopup.NavigationViewHolder>() {
                // Only one view type exists, so every row uses the same horizontal item layout.
                private val TYPE_NAVIGATION = 0

                override fun onBindViewHolder(holder: NavigationViewHolder, index: Int) {
                    bindNavigationView(holder, getActiveItems()[index])
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    type: Int
                ): NavigationViewHolder {
                    // Inflated without a parent, so layout parameters from the item's root are not
                    // applied against the RecyclerView.
                    val view = LayoutInflater.from(activity)
                        .inflate(R.layout.navigation_list_item_horizontal, null)
                    return NavigationViewHolder(view)
                }

                override fun getItemCount(): Int {
                    return getActiveItems().size
                }

                override fun getItemViewType(position: Int): Int {
                    return TYPE_NAVIGATION
                }

            }

            val lp = dialogView.findViewById<View>(R.id.content)
                .layoutParams as RelativeLayout.LayoutParams
            // Big tablets and landscape tablets anchor the popup beside the button, others at the bottom right
            if (GlobalConfiguration.isTabletBig() || (GlobalConfiguration.isTablet() && !GlobalConfiguration.isPortrait(
                    showMoreButton.context
                ))
            ) {
                // Example: if the button sits at screen y 500 and getDimensionSize(80) gives 160,
                // the popup's top margin is 340, lifting it above the button's top edge.
                val location = IntArray(2)
                showMoreButton.getLocationOnScreen(location)
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                lp.topMargin = location[1] - GlobalConfiguration.getDimensionSize(
                    80
                )
                lp.leftMargin =
                    navigationBarHeight + GlobalConfiguration.getDimensionSize(
                        8
                    )
            } else {
                // Phones and portrait non-big tablets pin the content to the bottom-right corner,
                // raised above the navigation bar by navigationBarHeight plus the 8-based size.
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)

                lp.bottomMargin =
                    navigationBarHeight + GlobalConfiguration.getDimensionSize(
                        8
                    )
                lp.rightMargin = GlobalConfiguration.getDimensionSize(
                    8
                )

            }

            // The content view is set only after the layout rules are in place, so the first
            // layout already uses the chosen anchor.
            popupWindow?.setContentView(dialogView)
            popupWindow?.show()
        }
    }

    /**
     * Holds one entry's resources and listener; the four flags default to shown, enabled, inactive
     * and without a notification dot, and are read on each bind.
     */
    class NavigationItem(
        var name: NavigationBarController.NavigationBarButtonName,
        var titleRes: Int,
        var iconRes: Int,
        var activeIconRes: Int,
        var action: View.OnClickListener?
    ) {
        var isActive = false
        var notification = false
        var isVisible = true
        var isEnabled = true
    }

    /**
     * Inner so that it can reach the activity's resources for the tint colours.
     */
    inner class NavigationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var title: TextView = itemView.findViewById(R.id.title)
        var image: ImageView = itemView.findViewById(R.id.image)
        var notification: ImageView = itemView.findViewById(R.id.imageRight)

        /**
         * Null until the first setIsActive call, which forces the first call to apply a text
         * style.
         */
        private var isActive: Boolean? = null
        private var isEnabled: Boolean? = null
        private var imageResource = 0
        private var imageResourceActive = 0

        init {
            title.maxLines = if (GlobalConfiguration.isTablet()) 2 else 1
        }


        fun setImageResources(@DrawableRes resource: Int, @DrawableRes resourceActive: Int) {
            imageResource = resource
            imageResourceActive = resourceActive
            image.setImageResource(imageResource)
        }

        fun setIsActive(isActive: Boolean, isEnabled: Boolean) {
            val wasActive = this.isActive
            val wasEnabled = this.isEnabled
            // The style is reapplied only when either flag changed since the last bind, so a
            // recycled holder with the same state skips setTextAppearance.
            if (wasActive == null || wasActive != isActive || wasEnabled == null || wasEnabled != isEnabled) {
                this.isActive = isActive
                this.isEnabled = isEnabled
                if (isEnabled) {
                    title.setTextAppearance(if (isActive) R.style.NavigationListItemSelected else R.style.NavigationListItem)
                } else {
                    title.setTextAppearance(R.style.NavigationListItemDisabled)
                }
            }
        }

        fun setImageIsActive(isActive: Boolean, isEnabled: Boolean) {
            // An active icon id of 0 means there is no separate active drawable, and the icon set
            // by setImageResources is kept.
            if (imageResourceActive != 0) {
                image.setImageResource(if (isActive) imageResourceActive else imageResource)
            }
            // Active rows get the selected colour, enabled inactive rows get menu_list_item_text2,
            // and disabled inactive rows get the disabled colour; SRC_IN paints that colour over
            // the icon's opaque pixels.
            val filterColor = if (isActive || isEnabled) {
                activity.resources.getColor(if (isActive) R.color.navigation_text_color_selected else R.color.menu_list_item_text2)
            } else {
                activity.resources.getColor(R.color.navigation_text_color_disabled)
            }
            image.colorFilter = PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_IN)
        }

        fun setEnabled(value: Boolean) {
            itemView.isEnabled = value
        }

        /**
         * The drawable is set on every call, even when the dot is hidden.
         */
        fun showNotification(value: Boolean) {
            notification.visibility = if (value) View.VISIBLE else View.GONE
            notification.setImageResource(R.drawable.circle_notification)
        }
    }

    companion object {
        /** TargetClickRouter's kind 10: a tap on the popup's root outside the list closes it. */
        @JvmStatic
        fun onPopupClick(popup: NavigationBarPopup, view: View) {
            // Lets code outside the class reach the private close path.
            popup.closePopupOnShowMoreClick(view)
        }

        /** ArgumentClickRouter's kind 21: a tap on a navigation row. */
        @JvmStatic
        fun onNavigationItemClick(navigationItem: NavigationItem, popup: NavigationBarPopup, view: View) {
            popup.handleNavigationItemClick(navigationItem, view)
        }
    }
}
