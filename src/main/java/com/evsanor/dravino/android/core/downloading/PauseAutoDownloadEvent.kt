/*
 * Carries the MyLibraryItem for this event; as a plain class, it compares by identity.
 */
package com.evsanor.dravino.android.core.downloading

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class PauseAutoDownloadEvent(val item: MyLibraryItem)
