/*
 * Carries a chosen download view mode as one immutable value.
 */
package com.evsanor.dravino.android.v2.events

import com.evsanor.dravino.android.localstore.ViewMode

data class DownloadViewModeEvent(val mode: ViewMode)
