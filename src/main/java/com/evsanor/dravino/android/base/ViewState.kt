package com.evsanor.dravino.android.base

/**
 * A screen's state, held by BaseViewModel.viewState.
 */
interface ViewState
