package com.evsanor.dravino.android

/**
 * An activity with the navigation bar, whose popup menu may be open.
 */
interface NavigationBarActivity {
    fun isPopupVisible(): Boolean
}
