package com.evsanor.dravino.android.base

/**
 * A one-off event a BaseViewModel sends to its screen.
 */
interface ViewEffect
