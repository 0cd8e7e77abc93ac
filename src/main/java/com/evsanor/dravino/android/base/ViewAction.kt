package com.evsanor.dravino.android.base

/**
 * A user action a screen hands to its BaseViewModel.
 */
interface ViewAction
