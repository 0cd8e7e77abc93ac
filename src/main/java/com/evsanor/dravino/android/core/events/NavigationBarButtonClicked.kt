/*
 * Holds the name of one navigation bar button as its only field.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.navigation.NavigationBarController

class NavigationBarButtonClicked(
    val name: NavigationBarController.NavigationBarButtonName
)
