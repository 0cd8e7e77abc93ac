/*
 * Profile variant of the navigation bar button that inflates its own layout with an avatar. After
 * the base init it adds a top margin taken from a dimension resource. updatePhoto fills the avatar
 * from a service and shows the title only for users who are not registered.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.navigation.NavigationBarController

class NavigationBarButtonProfile(
    context: Context,
    attrs: AttributeSet? = null
) : NavigationBarButton(context, attrs, R.layout.navigation_bar_button_profile) {

    /**
     * These initializers run after the base constructor has inflated the profile layout, so the
     * lookups can find their views.
     */
    private val profilePhoto: AvatarView? = findViewById(R.id.profile_photo)
    private val title: TextView? = findViewById(R.id.title)

    override fun init(
        id: Int,
        name: NavigationBarController.NavigationBarButtonName?,
        titleRes: Int,
        resourceId: Int,
        activeResourceId: Int,
        isVerticalLayout: Boolean,
        onClickAction: OnClickListener?,
        mapper: NavigationBarController.AnalyticsNavigationBarButtonNameMapper
    ) {
        super.init(id, name, titleRes, resourceId, activeResourceId, isVerticalLayout, onClickAction, mapper)

        // The margin is applied only when the params are LinearLayout.LayoutParams, and it mutates
        // the object the base init assigned.
        val params = layoutParams as? LinearLayout.LayoutParams
        params?.topMargin = context.resources.getDimension(R.dimen.navigation_bar_bigtablet_profile_padding).toInt()
    }

    fun updatePhoto(service: Service?) {
        profilePhoto?.load(
            service?.userDisplayName,
            service?.profilePhotoUrl)

        // The title stays visible when the service is null or the user is not registered.
        title?.visibility = if (service?.isRegisteredUser == true) View.GONE else View.VISIBLE
    }
}
