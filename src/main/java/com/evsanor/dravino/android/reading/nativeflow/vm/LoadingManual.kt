package com.evsanor.dravino.android.reading.nativeflow.vm

/**
 * Uses -4 for both id and type so it stays distinct from the other loading rows.
 */
class LoadingManual : Loading() {
    override val itemId: Long?
        get() = -4L

    override val type: Int?
        get() = -4
}
